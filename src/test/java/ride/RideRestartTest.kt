/*
 * Reserves a vehicle through RideService against the PlatformServer. It then stops Koin, starts it
 * again with KoinStarter, and opens MapActivity to check that the reservation card shows the
 * vehicle's code. The new container shares no singleton with the old one, so the card can only
 * come from state that outlives the first container. The card appears asynchronously, so the test
 * polls the main looper until it is visible.
 */
package ride

import android.Manifest
import testing.StartedMapTest
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.di13.KoinStarter
import app.rental.RideService
import app.rental.TrackingSource
import datasource.FakeLocationDataSource
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The ride state kept across a restart: a vehicle reserved before the app's container starts anew is on the new map's card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class RideRestartTest : StartedMapTest() {
    @Test
    fun theReservationMadeBeforeARestartIsOnTheMapAfterIt() {
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        // Starting from TrackingSource.VEHICLE_CARD creates the reservation. blockingAwait holds
        // the test until the Completable completes, or rethrows its error.
        GlobalContext.get().get<RideService>()
            .startRideFromSource(vehicle, null, false, TrackingSource.VEHICLE_CARD, null).blockingAwait()
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Ending the first container here is what makes this a restart: nothing its singletons
        // hold in memory reaches the map.
        stopKoin()
        // KoinStarter.start builds a fresh container over the application. Its fake location data
        // source is a new instance, so the location is saved on it again on the next line.
        KoinStarter.start(RuntimeEnvironment.getApplication())
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))

        // The controller is stored in opened before setup() runs, so the field holds it even if
        // setup throws.
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        val card = map.requireView().findViewById<Button>(R.id.cancelReservationButton).parent as android.view.ViewGroup
        // Polls up to 100 times, idling the main looper and sleeping 50 ms between checks. That
        // gives the card about five seconds of wall time to appear; if it never does, the
        // assertion below fails.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (card.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }

        assertEquals(View.VISIBLE, card.visibility)
        // The card's first child shows the vehicle code, "4711" in both the Vehicle and the server
        // entry.
        assertEquals("4711", (card.getChildAt(0) as TextView).text.toString())
    }
}
