package com.aldenor.app.ui.unpaidinvoice.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentUnpaidInvoiceCheckoutBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.DialogUtils
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class UnpaidInvoiceCheckoutFragment : BaseFragment() {
    override val viewModel by inject<UnpaidInvoiceCheckoutViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentUnpaidInvoiceCheckoutBinding.inflate(inflater, container, false)
        binding.vm = viewModel

        return binding.root
    }

    /**
     * The invoice id is pushed into the relay and both subscriptions are registered again on each
     * resume.
     */
    override fun onResume() {
        super.onResume()

        arguments?.let {
            UnpaidInvoiceCheckoutFragmentArgs.fromBundle(it)
                .invoiceId?.let {
                    viewModel.invoiceIdRelay.accept(it)
                }
        }

        addDisposable(viewModel.errorType.subscribe {
            // Only retryable errors add a button that leads to support; every error gets an OK
            // button that does nothing, and each one is tracked once.
            if (it.isRetryable) {
                DialogUtils.showDialog(
                    this,
                    titleRes = it.titleRes,
                    messageRes = it.messageRes,
                    positiveButtonTextRes = R.string.retry_payment_contact_support_cta,
                    positiveButtonListener = { navigateToSupport() },
                    negativeButtonTextRes = R.string.ok_cta,
                    negativeButtonListener = {}
                )
            } else {
                DialogUtils.showDialog(
                    this,
                    titleRes = it.titleRes,
                    messageRes = it.messageRes,
                    negativeButtonTextRes = R.string.ok_cta,
                    negativeButtonListener = {}
                )
            }

            AnalyticsTracker.track(AnalyticsEvent.UnpaidInvoiceError)
        })

        addDisposable(viewModel.navigator.subscribe {
            // Any navigation event other than these four is ignored.
            when (it) {
                is AppNavigationEvent.RefreshEvent -> findNavController().navigateUp()
                is AppNavigationEvent.InvoiceShareEvent -> NavigationUtils.navigate(
                    this,
                    UnpaidInvoiceCheckoutFragmentDirections.actionToInvoiceShareFragment(it.invoiceId)
                )
                is AppNavigationEvent.OpenSettingsEvent -> NavigationUtils.navigate(
                    this,
                    UnpaidInvoiceCheckoutFragmentDirections.globalActionToPaymentActivity()
                )
                is AppNavigationEvent.OpenBillingHistoryEvent -> NavigationUtils.navigate(
                    this,
                    UnpaidInvoiceCheckoutFragmentDirections.actionToSupportFragment()
                )
            }
        })
    }

    /**
     * This runs from a dialog button, possibly after the fragment is detached or has navigated
     * away. It navigates only when still added and still on the checkout destination, so an action
     * that does not exist from another destination is never started.
     */
    private fun navigateToSupport() {
        if (isAdded && findNavController().currentDestination?.id == R.id.unpaidInvoiceCheckoutFragment) {
            NavigationUtils.navigate(
                this,
                UnpaidInvoiceCheckoutFragmentDirections.actionToSupportFragment()
            )
        }
    }
}
