/*
 * Bottom sheet for choosing a payment method, built on an MVI base that sends actions to
 * PaymentSelectViewModel and renders each PaymentSelectState. When the view is ready it reads the
 * article and checkout settings from its arguments, sends them as SetInputData, then wires the
 * back button, the add-new link and the list adapter. render switches between the loading
 * indicator and the list and hands the state's payment methods to the adapter.
 */
package payment.selection

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.model.CheckoutInputData
import app.koin.ext.getComponentScope
import app.ui.snackbar.MviBottomSheet
import app.ui.snackbar.MviView.Requirements
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import com.aldenor.shell.model.ArticleType
import payment.selection.PaymentSelectAction.AddNewPaymentMethod
import payment.selection.PaymentSelectAction.Back
import payment.selection.PaymentSelectAction.SetInputData
import valmetro.R

class PaymentSelectDialog : MviBottomSheet<PaymentSelectAction, PaymentSelectState>() {

    private var adapter: PaymentMethodAdapter? = null

    @OptIn(KoinInternalApi::class)
    private val paymentSelectViewModel: PaymentSelectViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            PaymentSelectViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getComponentScope(),
            null
        )
    }

    override val layoutRes = Requirements.requireNonZero(R.layout.dialog_payment_select)

    override fun onViewReady(savedInstanceState: Bundle?) {
        val safeView = view ?: return
        // Arguments must be set; a missing checkoutButtonText makes requireNotNull throw, and a
        // missing articleId makes the !! below throw.
        val arguments = requireNotNull(arguments)
        val articleIdData = arguments.getString("articleId", null)
        // A missing articleType falls back to UNKNOWN.
        val articleType = arguments.getString("articleType").let { articleTypeString ->
            if (articleTypeString != null) {
                ArticleType.valueOf(articleTypeString) ?: ArticleType.UNKNOWN
            } else {
                ArticleType.UNKNOWN
            }
        }
        val isFromPelsaLin = arguments.getBoolean("isFromPelsaLin", false)
        val checkoutButtonText = requireNotNull(arguments.getString("checkoutButtonText"))
        val inputData =
            CheckoutInputData(articleIdData!!, articleType, isFromPelsaLin, checkoutButtonText)
        viewModel.sendEvent(SetInputData(inputData))

        adapter = PaymentMethodAdapter()

        // Each click handler is passed as a method reference that takes the clicked view.
        safeView.findViewById<ImageView>(R.id.back_button).setOnClickListener(::onBackClick)
        safeView.findViewById<TextView>(R.id.add_new_payment_method).setOnClickListener(::onAddNewClick)
        safeView.findViewById<RecyclerView>(R.id.payment_methods_list).adapter = adapter
    }

    private fun onBackClick(view: View) {
        viewModel.sendEvent(Back)
        // The Back action is sent first, then the sheet closes itself.
        dismiss()
    }

    private fun onAddNewClick(view: View) {
        viewModel.sendEvent(AddNewPaymentMethod)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling, for example by tapping outside the sheet, also dismisses it explicitly
        // before the base handling runs.
        dismiss()
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the adapter cleared, render's adapter?. call does nothing until the next
        // onViewReady creates a new adapter.
        adapter = null
    }

    override val viewModel: PaymentSelectViewModel
        get() = paymentSelectViewModel

    override fun render(state: PaymentSelectState) {
        val safeView = view ?: return
        safeView.findViewById<View>(R.id.loading_indicator).visibility = if (state.isLoading) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // INVISIBLE keeps the list's space while loading, whereas the indicator uses GONE when
        // hidden.
        safeView.findViewById<RecyclerView>(R.id.payment_methods_list).visibility = if (state.isLoading) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        // A null uiState gives an empty list, which clears all rows.
        adapter?.updateItems(state.uiState?.paymentMethods.orEmpty())
    }
}
