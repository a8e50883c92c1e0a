/*
 * Opens MapActivity through a how-to-ride deep link and checks that the map fragment shows the
 * guide's bottom sheet, listing the e-scooter and e-bike choices. Before building the activity,
 * the test saves a fixed location in the fake location data source and grants the location
 * permissions. It builds the activity from the link intent and idles the main looper, then finds
 * the map through the nav host's primary navigation fragment. Finally it finds the sheet by tag
 * and polls its list until rows are bound.
 */
package mapscreens

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.howto.HowToRideBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import com.aldenor.shell.model.UserLocation
import datasource.FakeLocationDataSource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The map's "how-to-ride" link: the map shows the safety guide's sheet, which offers the vehicle types to choose from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapHowToRideTest : StartedMapTest() {
    @Test
    fun theHowToRideLinkShowsTheGuideOnTheMap() {
        val app = RuntimeEnvironment.getApplication()
        // The location picked by hand stands for the device's, which the fused provider never gives here.
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        // Granted before the activity is built, so the permission checks made during creation
        // already pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val link = Intent(app, MapActivity::class.java).setData(Uri.parse("aldenor://open/how-to-ride"))
        // setup drives the activity through create, start, resume and visible. The controller is
        // stored in opened, which belongs to the base class.
        val activity = Robolectric.buildActivity(MapActivity::class.java, link).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the graph's primary fragment is anything other than the map.
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment

        val sheet = map.childFragmentManager.findFragmentByTag("HowToRideBottomSheetFragment")
        assertTrue(sheet is HowToRideBottomSheetFragment)
        // Both the fragment and its dialog must be showing, not merely added.
        assertTrue(sheet!!.isVisible && (sheet as HowToRideBottomSheetFragment).dialog!!.isShowing)

        val selector = sheet.requireView().findViewById<RecyclerView>(R.id.how_to_selector)
        // Reads only rows that have a bound view holder, so it can return fewer titles than the
        // adapter holds.
        fun titles() = (0 until (selector.adapter?.itemCount ?: 0)).mapNotNull { selector.findViewHolderForAdapterPosition(it) }
            .map { it.itemView.findViewById<TextView>(R.id.how_to_item_title).text.toString() }
        // While no row is bound, sleeps 100 ms and idles the looper, at most 100 times. Once
        // titles appear, the remaining iterations do nothing. If rows never bind, the assertion
        // below fails with an empty list.
        repeat(100) { if (titles().isEmpty()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        // Order matters: e-scooter first, then e-bike, with both strings resolved from the
        // activity's resources.
        assertEquals(listOf(R.string.vehicle_escooter, R.string.vehicle_ebike).map(activity::getString), titles())
    }
}
