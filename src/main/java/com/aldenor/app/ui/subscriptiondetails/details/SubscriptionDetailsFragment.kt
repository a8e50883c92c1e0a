/*
 * Shows subscription details bound to an injected view model and runs the cancellation flow. When
 * the view model emits a subscription id, a dialog opens with that id in its arguments and this
 * fragment as its target. The dialog's answer comes back through onActivityResult, which passes
 * the id to the view model's cancel consumer. Navigation events open the payment screen, open the
 * cancel-result screen with an end date, or close the activity. A subscription error shows a
 * dialog whose OK also closes the activity. All three streams are subscribed in onResume through
 * addDisposable.
 */
package com.aldenor.app.ui.subscriptiondetails.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentSubscriptionDetailsBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.subscriptiondetails.details.cancel.SubscriptionCancelDialogFragment
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.navigate
import com.aldenor.ui.util.showDialog
import org.koin.android.ext.android.inject

class SubscriptionDetailsFragment : BaseFragment() {
    override val viewModel: SubscriptionDetailsViewModel by inject()

    private var cancelDialog: SubscriptionCancelDialogFragment? = null

    companion object {
        /**
         * Passed as the target request code, so the dialog can report back to this fragment.
         */
        private const val REQUEST_CODE_SUBSCRIPTION_CANCEL_CONFIRMATION = 14
    }

    private fun openCancelDialog(subscriptionId: String) {
        cancelDialog = SubscriptionCancelDialogFragment().apply {
            arguments = Bundle().apply {
                putString("subscriptionIdToCancelKey", subscriptionId)
            }
            setTargetFragment(
                this@SubscriptionDetailsFragment,
                REQUEST_CODE_SUBSCRIPTION_CANCEL_CONFIRMATION
            )
        }

        // With no fragment manager, the dialog is created but never shown.
        fragmentManager?.let {
            cancelDialog?.show(it, "subscriptionCancelDialogFragmentTag")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked. The id must come back under the same key it had in the
        // dialog arguments, or nothing is cancelled.
        when (resultCode) {
            1234 -> data?.extras?.getString(
                "subscriptionIdToCancelKey"
            )?.let { subscriptionId ->
                viewModel.cancelSubscription().accept(subscriptionId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentSubscriptionDetailsBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onDestroy() {
        // Drops the stored dialog reference, so this fragment holds no dialog past its own
        // lifetime.
        cancelDialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        addDisposable(
            viewModel.openCancelConfirmed()
                .subscribe {
                    openCancelDialog(it)
                }
        )

        addDisposable(
            viewModel.subscriptionError()
                .subscribe {
                    showDialog(
                            titleRes = R.string.subscriptions_title,
                            messageRes = R.string.shop_list_error_message,
                            positiveRes = R.string.ok_cta,
                            onPositive = {
                                activity?.finish()
                            }
                    )
                }
        )

        addDisposable(
            viewModel.navigator.subscribe {
                when (it) {
                    is AppNavigationEvent.OpenSettingsEvent -> {
                        val action = SubscriptionDetailsFragmentDirections
                            .globalActionToPaymentActivity()
                        navigate(action)
                    }
                    is AppNavigationEvent.RentalEndDateEvent -> {
                        val action = SubscriptionDetailsFragmentDirections
                            .actionSubscriptionDetailsFragmentToSubscriptionCancelResultFragment(it.endDate)
                        navigate(action)
                    }
                    is AppNavigationEvent.RefreshEvent -> {
                        activity?.finish()
                    }
                }
            }
        )
    }
}
