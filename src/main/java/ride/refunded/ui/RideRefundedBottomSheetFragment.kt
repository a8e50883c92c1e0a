/*
 * Hosts the ride-refunded bottom sheet, draws RideRefundedScreen from view-model state and turns
 * its button click into a CtaClicked event. When a state arrives carrying a DismissDialog, the
 * sheet dismisses itself and sends SheetDismissed so the view model clears the event.
 */
package ride.refunded.ui

import androidx.compose.runtime.Composable
import app.ui.snackbar.BaseComposeBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("TooManyFunctions")
class RideRefundedBottomSheetFragment : BaseComposeBottomSheetFragment<RideRefundedEvent, RideRefundedState>() {
    override val viewModel: RideRefundedViewModel by viewModel()

    override val content: @Composable (RideRefundedState) -> Unit = { state ->
        handleNavigationEvent(state) {
            // Only the event type is checked, so isDismiss has no effect on the outcome.
            if (it is NavigationEvent.DismissDialog) {
                dismiss()
            }
        }
        RideRefundedScreen { viewModel.sendEvent(RideRefundedEvent.CtaClicked) }
    }

    /**
     * Hands a pending navigation event to [onNavigationEvent], then asks the view model to clear it.
     */
    private fun handleNavigationEvent(state: RideRefundedState, onNavigationEvent: (NavigationEvent) -> Unit) {
        if (state.navigationEvent != null) {
            onNavigationEvent(state.navigationEvent)
            viewModel.sendEvent(RideRefundedEvent.SheetDismissed)
        }
    }

    companion object
}
