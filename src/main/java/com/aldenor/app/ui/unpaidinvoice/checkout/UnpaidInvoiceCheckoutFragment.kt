/*
 * Drives the checkout screen for an unpaid invoice by binding an injected checkout view model to
 * the layout and feeding it the invoice id from the fragment arguments. It reacts to two streams
 * from that view model: checkout errors become dialogs plus an analytics event, and navigation
 * events go up, to sharing a chosen invoice, or to support. Both subscriptions are made in
 * onResume and registered through addCreateSubscription.
 */
package com.aldenor.app.ui.unpaidinvoice.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.checkout.UnpaidInvoiceCheckoutFragmentArgs
import app.ui.BaseFragment
import app.ui.BaseViewModel
import app.ui.binding4.CheckoutFragmentBinding
import com.aldenor.app.R
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.util.DialogUtils
import com.aldenor.ui.util.NavigationUtils
import com.aldenor.unpaidinvoice.presentation.checkout.CheckoutViewModel
import org.koin.android.ext.android.inject
import unpaidinvoice.flow.PaymentState

class UnpaidInvoiceCheckoutFragment : BaseFragment() {
    private val viewModel by inject<CheckoutViewModel>()

    override fun getScreen(): BaseViewModel = viewModel

    override fun getScreenName() = "UnpaidInvoiceCheckoutFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CheckoutFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The id is pushed on every resume, and only when arguments exist and hold a non-null
        // invoice id; otherwise nothing is sent to the view model.
        arguments?.let {
            UnpaidInvoiceCheckoutFragmentArgs.fromBundle(it)
                .invoiceId?.let {
                    viewModel.invoiceIdSubject.accept(it)
                }
        }

        // Each resume subscribes again, so how long each subscription lives depends on
        // addCreateSubscription.
        viewModel.checkoutErrorSubject.subscribe {
            // Only errors that offer support add a button that leads to support; every error gets
            // an OK button that does nothing, and each one is tracked once.
            if (it.contactSupport) {
                DialogUtils.showDialog(
                    this,
                    titleRes = it.titleResId,
                    messageRes = it.messageResId,
                    positiveButtonTextRes = R.string.retry_payment_contact_support_cta,
                    positiveButtonListener = { navigateToSupport() },
                    negativeButtonTextRes = R.string.ok_cta,
                    negativeButtonListener = {}
                )
            } else {
                DialogUtils.showDialog(
                    this,
                    titleRes = it.titleResId,
                    messageRes = it.messageResId,
                    negativeButtonTextRes = R.string.ok_cta,
                    negativeButtonListener = {}
                )
            }

            AnalyticsTracker.track(AnalyticsEvent.UnpaidInvoiceError)
        }.addCreateSubscription()

        viewModel.navigationEvents.subscribe {
            // Any navigation event other than these three is ignored.
            when (it) {
                is PaymentState.Idle -> findNavController().navigateUp()
                is PaymentState.InvoiceSelected -> NavigationUtils.navigate(
                    this,
                    UnpaidInvoiceCheckoutFragmentDirections.actionToInvoiceShareFragment(it.invoiceId)
                )
                is PaymentState.Failed -> NavigationUtils.navigate(
                    this,
                    UnpaidInvoiceCheckoutFragmentDirections.actionToSupportFragment()
                )
            }
        }.addCreateSubscription()
    }

    /**
     * Navigates only while the fragment is attached and still the current destination, so a dialog
     * button pressed after the screen changed does not fire this action from the wrong place.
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
