/*
 * Shows the registered payment methods in a list backed by the presenter that Koin injects. On
 * resume it connects the presenter's outputs to the view: failures open an alert dialog, a
 * published payment id opens a delete dialog, and item lists go to the adapter. The delete dialog
 * reports back through the target-fragment result, and that result makes the presenter reload.
 */
package app.payment.methods

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import payment.removal.PaymentDeleteDialogKot
import app.payments.PaymentMethodAdapter
import app.resources.ResourceIds
import app.resources2.emitUnit
import app.result.subscribeSingle
import app.ui.BaseFragment
import app.ui.BaseViewModel
import app.ui.binding.ListBinding
import org.koin.android.ext.android.inject

class RegisteredPaymentMethodsFragment : BaseFragment() {

    private var deleteDialog: PaymentDeleteDialogKot? = null
    private val screen: PaymentMethodsPresenter by inject()
    override fun getScreen(): BaseViewModel = screen
    override fun getScreenName() = "RegisteredPaymentMethodsFragment"
    private val adapter = PaymentMethodAdapter()

    /**
     * The id travels in the dialog's arguments. The target fragment and request code route the
     * dialog's result back to onActivityResult. The dialog is only shown when a fragment manager
     * is available.
     */
    private fun showDeleteDialog(paymentIdToDelete: String){
        deleteDialog = PaymentDeleteDialogKot().apply {
            arguments = Bundle().apply {
                putString("paymentIdToDelete", paymentIdToDelete)
            }
            this.setTargetFragment(this@RegisteredPaymentMethodsFragment, RC_DELETE_PAYMENT_METHOD)
        }
        fragmentManager?.let { deleteDialog?.show(it, "paymentDeleteFragmentTag") }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code with this request code triggers a reload, whether or not anything was
        // deleted.
        if (requestCode == RC_DELETE_PAYMENT_METHOD) {
            screen.refreshSubject.emitUnit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ListBinding.inflate(inflater, container, false).apply {
            setViewModel(screen)
            mList.itemAnimator = null
            mList.adapter = adapter
        }.root
    }

    override fun onDestroy() {
        deleteDialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The dialog's positive button only closes it.
        screen.failureSubject.subscribeSingle {
            AlertDialog.Builder(requireActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(ResourceIds.paymentMethodErrorTitle).setMessage(ResourceIds.paymentMethodErrorMessage)
                .setPositiveButton(ResourceIds.dialogPositiveButton) { _, _ ->
                }.show()
        }.addCreateSubscription()
        screen.selectedIdSubject.observe(viewLifecycleOwner) { paymentMethodId ->
            showDeleteDialog(paymentMethodId)
        }
        // Each emitted list replaces the adapter's contents.
        screen.itemsSource.items.subscribeSingle {
            adapter.submitList(it)
        }.addCreateSubscription()
    }

    companion object {
        /**
         * The request code that ties the delete dialog's result to onActivityResult.
         */
        private const val RC_DELETE_PAYMENT_METHOD = 12
    }
}
