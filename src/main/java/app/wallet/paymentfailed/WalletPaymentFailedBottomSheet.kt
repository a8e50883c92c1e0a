/*
 * Bottom sheet shown after a failed wallet payment. It passes the pass name from its arguments to
 * the view model, then draws the header and update-payment label from each state it renders.
 * Button taps become events, so all logic stays in the view model.
 */
package app.wallet.paymentfailed

import android.os.Bundle
import android.view.View
import app.ui.snackbar.MviBottomSheet
import app.ui.snackbar.MviView.Requirements.requireNonZero
import app.wallet.ui.R
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletPaymentFailedBottomSheet : MviBottomSheet<WalletPaymentFailedEvent, WalletPaymentFailedState>() {

    override val layoutRes: Int = requireNonZero(R.layout.wallet_payment_failed_bottom_sheet)
    override val viewModel: WalletPaymentFailedViewModel by viewModel()

    companion object {
        const val PASS_NAME_KEY = "passName"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments bundle, no SetPassName event is sent and the view model keeps an empty
        // name.
        arguments?.let { bundle ->
            val passName = bundle.getString(PASS_NAME_KEY, "")
            viewModel.sendEvent(WalletPaymentFailedEvent.SetPassName(passName))
        }
        // The name is sent before the base class handles view creation, so it is already stored
        // when start() reads it.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun render(state: WalletPaymentFailedState) {
        // A render that arrives with no view is dropped.
        val view = view ?: return
        // The initial state has a null uiState, so nothing is drawn until start() fills it in.
        state.uiState?.let { uiState ->
            view.findViewById<OctopusText>(R.id.header).text = uiState.header
            view.findViewById<OctopusButtonPrimary>(R.id.update_payment_button).apply {
                text = uiState.updatePaymentButtonText
                // Listeners are set again on each render and replace the previous ones.
                setOnClickListener { viewModel.sendEvent(WalletPaymentFailedEvent.UpdatePaymentEvent) }
            }
            // The close button's text is not set here and comes from the layout.
            view.findViewById<OctopusButtonSecondary>(R.id.close_button).apply {
                setOnClickListener { viewModel.sendEvent(WalletPaymentFailedEvent.CloseEvent) }
            }
        }
    }
}
