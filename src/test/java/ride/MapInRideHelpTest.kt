/*
 * Two in-ride cases on the map. Each opens the map with openTheMap, starts a ride through
 * startTheRide while the map is already open, and waits for the in-ride panel. In the first case
 * the server is set to leave the vehicle unlocked, so confirming the end opens the lock
 * troubleshooting sheet with the vehicle code. The ride is then ended with an override so its
 * rental does not remain. In the second case the in-ride help button starts the issue report
 * activity, carrying the vehicle code and the IN_RIDE entry point.
 */
package ride

import android.view.View
import android.widget.Button
import app.rental.RideService
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.issuereport.IssueReportActivity
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest
import valsaro.troubleshooting.IssueBottomSheet

/** The map in a ride: an end refused for a bike not locked opens the lock troubleshooting guide; the in-ride help opens the ride's issue report. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapInRideHelpTest : StartedMapTest() {
    /**
     * Registers a card and the vehicle on the server, then starts the ride and blocks until it
     * completes. The vehicle uses the VALSARO IoT vendor, and its licence plate is the code as a
     * string. The same RideService is returned so the test can read the ride state.
     */
    private fun startTheRide(vehicleId: String, code: Int): RideService {
        server.paymentMethods.addCard("Visa 4242", "Visa")
        server.addVehicle(vehicleId, code, "escooter", 52.52, 13.40, 80)
        val rides = GlobalContext.get().get<RideService>()
        rides.startRide(Vehicle(vehicleId, 80, 52.52, 13.40, code, true, Vehicle.IotVendor.VALSARO, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "$code", 20000.0), null).blockingAwait()
        return rides
    }

    @Test
    fun anEndRefusedForABikeNotLockedOpensTheLockTroubleshootingGuide() {
        // Set before the ride starts so that the end request for this vehicle is refused.
        server.leaveUnlocked("vehicle-4713")
        val (map, binding) = openTheMap()
        val rides = startTheRide("vehicle-4713", 4713)
        // The map is open before the ride starts here, so the panel showing proves the map reacts
        // to a ride that begins while it is open.
        waitOnMain { binding.inRidePanel.isShown }

        binding.endRideButton.performClick()
        waitOnMain { map.childFragmentManager.findFragmentByTag("end_ride_confirmation")?.view != null }
        map.childFragmentManager.findFragmentByTag("end_ride_confirmation")!!.requireView()
            .findViewById<Button>(R.id.endRideConfirmButton).performClick()
        waitOnMain { map.childFragmentManager.findFragmentByTag("ValsaroLockTroubleshootingBottomSheet")?.view != null }

        val guide = map.childFragmentManager.findFragmentByTag("ValsaroLockTroubleshootingBottomSheet") as IssueBottomSheet
        // The sheet receives the code as a string argument, "4713", not as an int.
        assertEquals("4713", guide.requireArguments().getString("vehicleCode"))
        assertTrue(guide.requireView().findViewById<View>(R.id.valsaroIssueHowToLockIssue).isShown)
        // The ride is still running after the refused end and is a single ride, so its vehicle can
        // be passed to endRideQuick.
        waitOnMain { rides.observeRideState().blockingFirst() is RideState.GallaRo }
        val ride = rides.observeRideState().blockingFirst() as RideState.GallaRo.SingleRide
        // The stand-in's rental ends once the end overrides the lock error (the next test starts its own).
        rides.endRideQuick(ride.rideDetails.vehicle, false, false, true, false).blockingGet()
    }

    @Test
    fun theInRideHelpOpensTheIssueReportOfTheRide() {
        val (map, binding) = openTheMap()
        startTheRide("vehicle-4714", 4714)
        waitOnMain { binding.inRidePanel.isShown }

        binding.inRidePanel.findViewById<Button>(R.id.inRideHelpButton).performClick()
        waitOnMain { shadowOf(map.requireActivity()).peekNextStartedActivity() != null }
        val opening = shadowOf(map.requireActivity()).nextStartedActivity
        assertEquals(IssueReportActivity::class.java.name, opening.component!!.className)
        // A default of -1 makes a missing extra fail the comparison instead of passing silently.
        assertEquals(4714, opening.getIntExtra("vehicleCode", -1))
        assertEquals(IssueReportEntryPoint.IN_RIDE, opening.getParcelableExtra<IssueReportEntryPoint>("reportEntryPoint"))
    }
}
