/*
 * Grants location permissions and opens MapActivity. It then emits OpenRideSummary on the map view
 * model's navigator with a Rental and its Vehicle. The test checks that the navigation host's
 * primary fragment becomes RideSummaryFragment and shows the cost and ride time taken from the
 * rental. The main looper is idled after opening and after navigating so that posted fragment work
 * runs before the checks.
 */
package ride

import android.Manifest
import testing.StartedMapTest
import android.os.Looper
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.model.Rental
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.summary.RideSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The ended ride on the map: OpenRideSummary opens the ride summary, which shows the rental's cost and ride time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class RideSummaryScreenTest : StartedMapTest() {
    @Test
    fun theEndedRideOpensItsSummary() {
        // Granted before buildActivity, so both permissions are already held when the map is
        // created.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The controller is stored in opened before setup() runs.
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val map = host.childFragmentManager.primaryNavigationFragment as MapFragment

        // The fourth and fifth fields, 3.20 and EUR, become the cost text "3.20 EUR", and 12
        // becomes the ride time "12 min".
        val rental = Rental("r-1", null, null, "3.20", "EUR", 12, 4711, "v-1", "ENDED", null, null)
        val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, false, Vehicle.IotVendor.OKAI, "berlin", Vehicle.Type.SCOOTER,
            false, isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "")
        map.viewModel.navigator.onNext(AppNavigationEvent.OpenRideSummary(rental, vehicle))
        shadowOf(Looper.getMainLooper()).idle()

        // The summary replaces the map as primary fragment of the same host, so the host is read
        // again after the idle.
        val summary = host.childFragmentManager.primaryNavigationFragment
        assertTrue(summary is RideSummaryFragment)
        val view = summary!!.requireView()
        assertEquals("3.20 EUR", view.findViewById<TextView>(R.id.summaryCost).text.toString())
        assertEquals("12 min", view.findViewById<TextView>(R.id.summaryRideTime).text.toString())
    }
}
