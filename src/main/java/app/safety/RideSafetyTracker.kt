/*
 * Records rider safety and payment-confirmation analytics events under the Usage screen, attaching
 * vehicle, source or offer details to each event.
 */
package app.safety

import com.aldenor.shell.model.Vehicle
import app.ridersafety.ViewType
import app.camera4.AnalyticsScreen

class RideSafetyTracker : AnalyticsScreen() {
    override val screenName: String = "Usage"

    fun trackConfirmPaymentPressed(vehicle: Vehicle?) {
        track("Confirm Payment - Pressed") {
            // A null vehicle only skips the vehicle details, and the event is still sent.
            vehicle?.let { setVehicle(it) }

        }
    }

    fun trackSafetyViewed(viewType: ViewType) {
        // The when must cover every ViewType, so adding a type requires a new source label here.
        // For example, BottomSheet is reported as popup.
        val source = when (viewType) {
            ViewType.Fragment -> "sidebar"
            ViewType.BottomSheet -> "popup"
        }
        track("Rider Safety Viewed") {
            putExtra("source", source)
        }
    }

    fun trackSafetyCompleted() =
        track("Rider Safety Completed")

    fun trackSafetyInformationViewed(pelsaLinOffered: Boolean) {
        track("Safety Information Viewed") {
            putExtra("micro_pass_offered", pelsaLinOffered)
        }
    }
}
