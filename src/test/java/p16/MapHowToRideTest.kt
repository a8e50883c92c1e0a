package p16

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.howto.HowToRideBottomSheetFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The map's "how-to-ride" link: the map shows the safety guide's sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapHowToRideTest : StartedMapTest() {
    @Test
    fun theHowToRideLinkShowsTheGuideOnTheMap() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val link = Intent(app, MapActivity::class.java).setData(Uri.parse("aldenor://open/how-to-ride"))
        val activity = Robolectric.buildActivity(MapActivity::class.java, link).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment

        val sheet = map.childFragmentManager.findFragmentByTag("HowToRideBottomSheetFragment")
        assertTrue(sheet is HowToRideBottomSheetFragment)
        assertTrue(sheet!!.isVisible && (sheet as HowToRideBottomSheetFragment).dialog!!.isShowing)
    }
}
