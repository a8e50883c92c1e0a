/*
 * A payment authorisation sheet driven by PaymentAuthViewModel. The arguments feed the rental type
 * and auth state into the view model's inputs, the button calls authorize, and each property
 * change redraws the title, message, progress bar and button. A client secret arriving on authUrls
 * goes to Stripe's next-action flow; Stripe's result returns in onActivityResult and goes back to
 * the view model as Authenticated or Cancelled. A rental type on rentalTypes dismisses the sheet
 * and reports to the target fragment. Errors open a dialog whose OK button dismisses the sheet.
 */
package com.aldenor.app.ui.map.paymentauth

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.Observable
import com.aldenor.app.R
import com.aldenor.app.ui.map.VehicleCardViewModel.RentalType
import com.aldenor.app.ui.map.paymentauth.PaymentAuthViewModel.StripeResult
import com.aldenor.ui.base.BaseBottomSheetFragment
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.StripeIntentResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import payment.session.PaymentKeysState

/**
 * The payment authorisation the map asks for when the platform refuses a rental start: an invoice to
 * authenticate or the ride's pre-authorisation, confirmed with Stripe. Once authorised, the map gets the
 * rental type back (result 97531) and starts the rental again.
 */
class PaymentAuthFragment : BaseBottomSheetFragment() {

    private val viewModel: PaymentAuthViewModel by inject()
    private val paymentKeys: PaymentKeysState by inject()
    /**
     * Built once on first use. It is null when no Stripe keys are held; a secret then becomes a
     * generic error, and Stripe results are ignored.
     */
    private val stripe: Stripe? by lazy {
        paymentKeys.stripeKeys?.let { Stripe(requireContext(), it.stripePublishableKey) }
    }
    private var disposables = CompositeDisposable()

    private val stateChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            view?.let { render(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_auth, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated()
        // A new container is needed each time the view is created: onDestroyView disposes the old
        // one, and a disposed container disposes anything added to it.
        disposables = CompositeDisposable()
        viewModel.addOnPropertyChangedCallback(stateChanged)
        view.findViewById<Button>(R.id.paymentAuthButton).setOnClickListener { viewModel.authorize() }

        disposables.add(viewModel.output.authUrls.observeOn(AndroidSchedulers.mainThread()).subscribe { secret ->
            stripe?.handleNextActionForPayment(this, secret) ?: viewModel.showGenericError()
        })
        disposables.add(viewModel.output.rentalTypes.observeOn(AndroidSchedulers.mainThread()).subscribe { finishWithRental(it) })
        disposables.add(viewModel.output.paymentErrors.observeOn(AndroidSchedulers.mainThread())
            .subscribe { showError(R.string.payment_auth_payment_error) })
        disposables.add(viewModel.output.genericErrors.observeOn(AndroidSchedulers.mainThread())
            .subscribe { showError(R.string.payment_auth_generic_error) })

        // Each input is fed after all outputs are subscribed. A missing extra leaves that input
        // untouched, and an unknown name throws in valueOf.
        arguments?.getString("EXTRA_RENTAL_TYPE")?.let { viewModel.input.rentalType.accept(RentalType.valueOf(it)) }
        arguments?.getString("ExtraPaymentAuthType")?.let { viewModel.input.paymentAuthError.accept(PaymentAuthState.valueOf(it)) }
        // Draws once directly, because the callback fires only on later property changes.
        render(view)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewResumed()
    }

    override fun onPause() {
        viewModel.onViewPaused()
        super.onPause()
    }

    override fun onDestroyView() {
        // The callback is removed first, so render does not run for a view being torn down. The
        // disposables are disposed rather than cleared, which is why onViewCreated makes a new
        // container.
        viewModel.removeOnPropertyChangedCallback(stateChanged)
        viewModel.onDestroyView()
        disposables.dispose()
        super.onDestroyView()
    }

    /** Stripe's confirmation comes back here: an authorised payment or a refused/cancelled one. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val stripe = stripe ?: return
        // Results with no data, or for a request that is not a Stripe payment, are left alone.
        if (data == null || !stripe.isPaymentResult(requestCode, data)) return
        stripe.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                // Only SUCCEEDED counts as authenticated and carries the intent's client secret.
                // Any other outcome, and any error, is sent as Cancelled.
                viewModel.input.stripeResult.accept(
                    if (result.outcome == StripeIntentResult.Outcome.SUCCEEDED) StripeResult.Authenticated(result.intent.clientSecret)
                    else StripeResult.Cancelled
                )
            }

            override fun onError(e: Exception) {
                viewModel.input.stripeResult.accept(StripeResult.Cancelled)
            }
        })
    }

    private fun render(view: View) {
        // For example, AuthorizeInvoiceFailed is both failed and invoice, giving the invoice title
        // with the failed message. PreAuthorizationFailed gives the pre-auth title with the failed
        // message.
        val failed = viewModel.authState == PaymentAuthState.AuthorizeInvoiceFailed ||
            viewModel.authState == PaymentAuthState.PreAuthorizationFailed
        val invoice = viewModel.authState == PaymentAuthState.AuthorizeInvoice ||
            viewModel.authState == PaymentAuthState.AuthorizeInvoiceFailed
        view.findViewById<TextView>(R.id.paymentAuthTitle).setText(
            if (invoice) R.string.payment_auth_invoice_title else R.string.pre_auth_details_title
        )
        view.findViewById<TextView>(R.id.paymentAuthMessage).setText(
            when {
                // Success is checked first, so it wins over a failed state.
                viewModel.isAuthSuccess -> R.string.payment_auth_success
                failed -> R.string.payment_auth_failed
                invoice -> R.string.payment_auth_invoice_message
                else -> R.string.pre_auth_details_message
            }
        )
        view.findViewById<ProgressBar>(R.id.paymentAuthProgress).visibility =
            if (viewModel.isAuthLoading) View.VISIBLE else View.GONE
        // The button stays disabled while loading and after success, so it cannot start a second
        // authorisation during either.
        view.findViewById<Button>(R.id.paymentAuthButton).isEnabled = !viewModel.isAuthLoading && !viewModel.isAuthSuccess
    }

    private fun showError(messageRes: Int) {
        // An error that arrives after the sheet is detached is dropped, since requireContext would
        // throw.
        if (!isAdded) return
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.payment_auth_error_title)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            .show()
    }

    /** The map restarts the rental of this type (result 97531, the type under "EXTRA_RENTAL_TYPE"). */
    private fun finishWithRental(rentalType: RentalType) {
        // Dismisses before reporting. With no target fragment, only the dismiss happens.
        dismiss()
        targetFragment?.onActivityResult(targetRequestCode, 97531, Intent().putExtra("EXTRA_RENTAL_TYPE", rentalType.name))
    }
}
