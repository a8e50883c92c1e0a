package mapscreens

import android.widget.Button
import app.featureflags2.RiderSafetyMenuFeature
import app.learnmore.LearnMoreDialogFragment
import app.rental.VehicleRepository
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.howto.HowToRideBottomSheetFragment
import com.aldenor.shell.model.Vehicle
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With the rider safety menu on, the map the rider comes back to after a second scooter ride opens the rider safety popup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapRiderSafetyPopupTest : parking.StartedMapEndRide() {
    /** Opens the map after two scooter rides and waits for the popup; gives the map and a lookup of the popup. */
    private fun openThePopup(): Pair<MapFragment, () -> LearnMoreDialogFragment?> {
        flagsOn(RiderSafetyMenuFeature.key)
        val (map, _) = openTheMap()
        // Each ride start counts the rider's rides of its type in the zone (what the ride start calls).
        val counts = GlobalContext.get().get<VehicleRepository>()
        repeat(2) { counts.lockVehicle(Vehicle.Type.SCOOTER).blockingAwait() }
        opened!!.pause().resume()

        val popup = { map.childFragmentManager.findFragmentByTag("rider_safety_popup") as? LearnMoreDialogFragment }
        waitOnMain { popup()?.view != null }
        return map to popup
    }

    @Test
    fun afterTheSecondScooterRideThePopupOpensAndItsLearnMoreOpensTheSafetyGuide() {
        val (map, popup) = openThePopup()
        popup()!!.requireView().findViewById<Button>(R.id.riderSafetyLearnMoreButton).performClick()

        val guide = { map.childFragmentManager.findFragmentByTag("HowToRideBottomSheetFragment") as? HowToRideBottomSheetFragment }
        waitOnMain { guide()?.view != null && guide()!!.viewModel.adapterInfo.steps.isNotEmpty() }
        assertTrue(guide()!!.viewModel.adapterInfo.isSafety)
        assertTrue(popup() == null || !popup()!!.isAdded)
    }

    @Test
    fun backOnThePopupClosesItAndItIsRemoved() {
        val (_, popup) = openThePopup()
        popup()!!.requireDialog().onBackPressed()

        waitOnMain { popup() == null }
        assertTrue(popup() == null)
    }
}
