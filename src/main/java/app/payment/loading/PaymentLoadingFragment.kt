/*
 * Shows a plain content layout while the view model loads payment options and picks the next
 * screen. On every resume it copies the preselection and user source from the host activity into
 * the view model, then starts a load. If the host is not a PaymentActivity, NONE and DEFAULT are
 * used. The error snackbar's action starts the same load again.
 */
package app.payment.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.HowToStep
import app.ui.binding.ContentBinding
import com.aldenor.payment.contract.model.PaymentMethodPreselection
import com.aldenor.payment.contract.model.PaymentUserSource
import com.aldenor.payment.ui.PaymentActivity
import org.koin.android.ext.android.inject

class PaymentLoadingFragment : HowToStep() {
  override val screenTag = "PaymentLoadingFragment"

  override val viewModel: PaymentLoadingViewModel by inject()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding = ContentBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // Both values must be set before the load starts, because the routing decision reads them when
    // the result arrives.
    viewModel.preselection = (requireActivity() as? PaymentActivity)
      ?.getPreselection()
      ?: PaymentMethodPreselection.NONE
    viewModel.userSource = (requireActivity() as? PaymentActivity)?.getUserSource() ?: PaymentUserSource.DEFAULT
    viewModel.loadPaymentOptions()
  }

  // Reloads the payment options when the screen is retried.
  override fun onErrorSnackbarAction() {
    super.onErrorSnackbarAction()
    viewModel.loadPaymentOptions()
  }
}
