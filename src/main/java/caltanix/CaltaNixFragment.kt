/*
 * Compose fragment that draws CaltaNix from the view model's state and turns each UI callback into
 * a WalletAction sent to the view model. When state.showWinterPauseSubPopup is set, it opens a
 * dialog that cannot be cancelled; the dialog's button dismisses it and sends WalletAction.Open.
 * On every resume it reads isFromTopUp and validForDays from the activity's intent extras and
 * passes them to the view model.
 */
package caltanix

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import wallet.WalletAction
import wallet.CaltaNixState
import app.resources.R
import app.wallet3.CaltaNix
import app.wallet3.CaltaNixViewModel

class CaltaNixFragment : BaseComposeFragment<WalletAction, CaltaNixState>() {

    /**
     * Koin's viewModel delegate supplies the instance lazily and keeps it across configuration
     * changes.
     */
    override val viewModel: CaltaNixViewModel by viewModel()

    override val content: @Composable (CaltaNixState) -> Unit = { state ->
        run {
            // The effect opens the dialog once each time the flag becomes set, not on every
            // recomposition.
            if (state.showWinterPauseSubPopup) {
                LaunchedEffect(Unit) {
                    showDialog()
                }
            }
            CaltaNix(
                state = state,
                onBackClick = { viewModel.sendEvent(WalletAction.Retry) },
                onErrorDismissed = { viewModel.sendEvent(WalletAction.Dismiss) },
                onInfoDismissed = { viewModel.sendEvent(WalletAction.Confirm) },
                onSubPaymentFailedBannerClick = { viewModel.sendEvent(WalletAction.Close) },
                onCardWithIndexSelected = viewModel::trackWalletItemSelected
            )
        }
    }

    private fun showDialog() {
        val dialog = Dialog(requireActivity())
        // Back and outside taps do not close the dialog, so the button, which also sends Open, is
        // the only way out.
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.wallet_dialog)
        // The window background is made transparent, so only the drawing of wallet_dialog shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<View>(R.id.wallet_dialog_button).setOnClickListener {
            onDialogButtonClick(dialog)
        }
        dialog.show()
    }

    private fun onDialogButtonClick(dialog: Dialog) {
        dialog.dismiss()
        viewModel.sendEvent(WalletAction.Open)
    }

    /**
     * This runs on every resume, so the values are sent again each time; when an extra is missing,
     * the defaults false and 0 are used.
     */
    override fun onResume() {
        super.onResume()
        val intent = requireActivity().intent
        // The platform type of the activity intent is checked for null before its extras are read.
        if (intent != null) {
            val bundle = intent.getExtras()
            if (bundle != null) {
                val isFromTopUp = bundle.getBoolean("isFromTopUp", false)
                viewModel.setRiderBalancePending(isFromTopUp)
                val numberValidation = bundle.getInt("validForDays", 0)
                viewModel.setPendingCount(numberValidation)
            }
        }
    }
}
