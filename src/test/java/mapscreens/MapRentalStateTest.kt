/*
 * Opens MapActivity with no rental, then starts one directly on the server and pauses and resumes
 * the activity. It checks that the rental state becomes Running for that vehicle and that the
 * drawer locks closed. A test observer, subscribed right after setup, collects rental states from
 * the activity view model's output with nulls ignored. waitFor polls against a ten-second deadline
 * and idles the main looper between checks.
 */
package mapscreens

import android.Manifest
import android.os.Looper
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.model.RentalState
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.utils.ignoreNulls
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/**
 * The map reads the rider's rental each time it comes back to the screen: a rental running on the platform locks the
 * drawer closed. (The deep links it sends once resumed: mapscreens.MapHowToRideTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapRentalStateTest : StartedMapTest() {
    /**
     * Sleeps 100 ms and idles the main looper between checks of done. Once ten seconds have
     * passed, the assertion fails and names what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("waited for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aRentalStartedElsewhereLocksTheDrawerWhenTheMapResumes() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        // Subscribed right after setup, so values holds every non-null rental state the output
        // emits from then on.
        val states = activity.lazyViewModel.output.rentalState.ignoreNulls().test()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The map first reads no rental, and the drawer is still unlocked at that point.
        waitFor("no rental") { RentalState.None in states.values() }
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))

        server.addVehicle("v-104217", 104217, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        // The start goes straight to the server, not through the app, so the app learns of it only
        // when it reads the rental again.
        val start = URL(server.baseUrl + "v1/rental/start").openConnection() as HttpURLConnection
        start.requestMethod = "POST"
        start.doOutput = true
        // The body names the vehicle added above.
        start.outputStream.write("""{"data":{"vehicle":{"vehicleId":"v-104217"}}}""".toByteArray())
        assertEquals(201, start.responseCode)

        // Pausing and resuming through the controller brings the map back to the screen, where it
        // reads the rental again.
        opened!!.pause().resume()
        waitFor("the drawer locked") { drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED }
        // The last state must be Running for this vehicle; the cast fails for any other state.
        assertEquals("v-104217", (states.values().last() as RentalState.Running).rental.vehicleId)
    }
}
