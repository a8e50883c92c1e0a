/*
 * Starts a ride on the map that the base class opens, then checks that the in-ride panel's end and
 * pause buttons each open their confirmation sheet. The vehicle and a payment card are registered
 * on the server before RideService starts the ride. After each action the test polls the main
 * looper through idleUntil until the expected view or fragment appears.
 */
package mapscreens

import android.os.Looper
import app.rental.RideService
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.gallaro.endRideConfirmation.EndRideConfirmationFragment
import com.aldenor.app.ui.map.gallaro.pauseRideConfirmation.PauseRideConfirmationFragment
import com.aldenor.shell.model.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The map in a ride shows its in-ride panel: end opens the end ride sheet, pause the pause sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapInRidePanelTest : StartedMapTest() {
    /**
     * Idles the main looper and checks done at most 100 times, 50 ms apart. It does not fail when
     * the time runs out; the next assertion reports instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    @Test
    fun theInRidePanelOpensTheEndAndPauseSheets() {
        val (map, binding) = openTheMap()
        shadowOf(Looper.getMainLooper()).idle()
        // Before any ride the panel is hidden, so showing it later comes from the ride.
        assertFalse(binding.inRidePanel.isShown)

        // The local Vehicle carries the same id and number, 4712, as the one added on the server
        // below, so the start names a vehicle the server knows.
        val vehicle = Vehicle("vehicle-4712", 80, 52.52, 13.40, 4712, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4712", 20000.0)
        server.addVehicle("vehicle-4712", 4712, "escooter", 52.52, 13.40, 80)
        // Puts a card on file, so the start is not refused for lack of a payment method.
        server.paymentMethods.addCard("Visa", "visa")
        // blockingAwait holds the test until the start completes, or throws if it fails.
        GlobalContext.get().get<RideService>().startRide(vehicle, null).blockingAwait()
        idleUntil { binding.inRidePanel.isShown }

        binding.endRideButton.performClick()
        idleUntil { map.childFragmentManager.findFragmentByTag("end_ride_confirmation") != null }
        assertTrue(map.childFragmentManager.findFragmentByTag("end_ride_confirmation") is EndRideConfirmationFragment)

        binding.pauseRideButton.performClick()
        idleUntil { map.childFragmentManager.findFragmentByTag("pause_ride_confirmation") != null }
        val pause = map.childFragmentManager.findFragmentByTag("pause_ride_confirmation") as PauseRideConfirmationFragment
        // The sheet is opened for a running ride, so its is_ride_paused argument is false.
        assertEquals(false, pause.requireArguments().getBoolean("is_ride_paused"))
        // Drains any pending main-thread work before teardown.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
