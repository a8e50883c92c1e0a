/*
 * Starts a ride from the vehicle card source through RideService, then opens MapActivity with
 * location permissions granted and checks the reservation card on its MapFragment. The card should
 * become visible with the vehicle's code in its first child. The cancel button should open
 * CancelReservationDialog, and confirming it should bring the ride state back to NoRide and hide
 * the card. The map is built only after the ride call has completed, so the card reflects state
 * RideService already holds. State changes reach the view asynchronously, so each check goes
 * through waitFor.
 */
package ride

import android.Manifest
import testing.StartedMapTest
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.rental.RideService
import app.rental.TrackingSource
import app.reservation.CancelReservationDialog
import datasource.FakeLocationDataSource
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The reservation card on the map: a reserved vehicle shows on it, and its cancel button, once confirmed, ends the reservation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class ReservationCardTest : StartedMapTest() {
    /**
     * Polls up to 100 times, draining the main looper each round and sleeping 50 ms between
     * checks, so it gives up after about 5 seconds without failing by itself; the assertions after
     * each call are what report a timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theReservedVehicleShowsOnTheCardAndCancellingEndsTheReservation() {
        val rides = GlobalContext.get().get<RideService>()
        // The location picked by hand stands for the device's, which the fused provider never gives here
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        // Its code 4711 matches the server's vehicle below, and the card text is later asserted to
        // be this code as a string.
        val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)
        // The vehicle and a card on file are set up before the ride starts, since the start call
        // below runs against this server.
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        // blockingAwait lets the ride call finish before the map exists, so the map starts with
        // the ride state already in place.
        rides.startRideFromSource(vehicle, null, false, TrackingSource.VEHICLE_CARD, null).blockingAwait()
        // Granted before the activity is built, so the map starts with location access.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The controller is kept in opened, the inherited field, so it outlives this method.
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        // The card is reached through its cancel button's parent, so the layout must keep the
        // button as a direct child of the card.
        val cancel = map.requireView().findViewById<Button>(R.id.cancelReservationButton)
        val card = cancel.parent as View
        waitFor { card.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, card.visibility)
        // Assumes the card's first child is the TextView that shows the vehicle code.
        assertEquals("4711", (card as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text.toString() })

        cancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The looper drain above lets the click's dialog transaction commit before the lookup by
        // tag on the map's child fragment manager.
        val dialog = map.childFragmentManager.findFragmentByTag("CancelReservation") as DialogFragment
        assertTrue(dialog is CancelReservationDialog)
        dialog.requireView().findViewById<Button>(R.id.confirmButton).performClick()
        // Waits for both the state and the card, since the card is hidden by the map's own
        // observer, which can run after the state has changed.
        waitFor { rides.observeRideState().blockingFirst() is RideState.NoRide && card.visibility == View.GONE }

        assertTrue(rides.observeRideState().blockingFirst() is RideState.NoRide)
        assertEquals(View.GONE, card.visibility)
    }
}
