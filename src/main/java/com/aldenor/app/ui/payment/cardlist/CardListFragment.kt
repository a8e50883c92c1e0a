/*
 * Shows the user's payment cards through a layout bound to CardListViewModel, and reacts to two of
 * the view model's streams while resumed. Navigation events either open the add or edit payment
 * screen with a first-addition flag, open a delete dialog for one payment id, or refresh the
 * activity. A failed attempt to set the preferred payment shows an alert. The delete dialog
 * targets this fragment with request code 12, so its result comes back through onActivityResult,
 * which sends an analytics event keyed by the view model's nimbleKey.
 */
package com.aldenor.app.ui.payment.cardlist

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentCardListBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.payment.delete.DeletePaymentDialogFragment
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.AnalyticsHelper
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class CardListFragment : BaseFragment() {
    override val viewModel: CardListViewModel by inject()

    /** The delete dialog last shown, released in onDestroy */
    private var deleteDialog: DeletePaymentDialogFragment? = null

    /**
     * Passes the id to the dialog under "paymentIdToDelete" and makes this fragment its target, so
     * the dialog's result reaches onActivityResult.
     */
    private fun showDeleteDialog(paymentId: String) {
        DeletePaymentDialogFragment().apply {
            arguments = Bundle().apply {
                putString("paymentIdToDelete", paymentId)
            }

            deleteDialog = this

            // Request code 12 must equal the value checked in onActivityResult; if either one
            // changes alone, the analytics send stops.
            setTargetFragment(this@CardListFragment, 12)
        }.also {
            // When fragmentManager is null, the dialog is still built and stored in deleteDialog
            // but never shown.
            fragmentManager?.let {
                deleteDialog?.show(it, "paymentDeleteFragmentTag")
            }
        }
    }

    companion object

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the delete dialog started in showDeleteDialog
        if (requestCode == 12) {
            // Sent for any result with this request code, whatever resultCode is, so a cancelled
            // dialog counts too.
            AnalyticsHelper.send(viewModel.nimbleKey)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Setting vm lets the layout's bindings read from the view model.
        return FragmentCardListBinding.inflate(inflater, container, false).apply { vm = viewModel }.root
    }

    override fun onDestroy() {
        deleteDialog = null

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Each emission opens a new alert; the emitted value is ignored, and OK only dismisses the
        // dialog.
        viewModel.setPreferredError
            .subscribe { _ ->
                AlertDialog.Builder(requireActivity(), R.style.Theme_AppCompat_Light_Dialog)
                    .setTitle(R.string.set_prefered_payment_failed_title)
                    .setMessage(R.string.set_prefered_payment_failed_description)
                    .setPositiveButton(R.string.ok_cta) { _, _ -> }
                    .show()
            }
            .track()

        // CloseNavigationEvent is not handled here, and any other unlisted event type is ignored
        // as well.
        viewModel.navigator
            .subscribe { event ->
                when (event) {
                    is AppNavigationEvent.ToggleFlagEvent -> NavigationUtils.navigate(
                        this@CardListFragment,
                        CardListFragmentDirections.actionToAddPayment().setFirstAddition(event.flag)
                    )

                    is AppNavigationEvent.FlagEvent -> NavigationUtils.navigate(
                        this@CardListFragment,
                        CardListFragmentDirections.actionToEditPayment().setFirstAddition(event.flag)
                    )

                    is AppNavigationEvent.PaymentMethodEvent -> showDeleteDialog(event.paymentId)

                    is AppNavigationEvent.RefreshEvent -> ActivityUtils.refresh(requireActivity())
                }
            }
            .track()
    }
}
