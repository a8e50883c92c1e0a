/*
 * Runs the PayPal vault checkout on Braintree and returns its outcome to the calling activity. On
 * creation it builds the Braintree and PayPal clients from the view model's key, then lets the
 * view model decide whether to start. A completions signal calls startCheckout, and the SDK
 * answers through onPayPalSuccess or onPayPalFailure. Those callbacks pass the outcome to the view
 * model, which publishes a PaymentResult on results. finishWithResult then puts that result in the
 * reply intent and closes the activity.
 */
package com.aldenor.payment.braintree

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.PayPalVaultRequest
import com.aldenor.payment.braintree.PayPalPaymentViewModel.PaymentResult
import app.ui.binding.BraintreeBaseBinding
import errors.PaymentErrorType
import app.result.Localization
import extensions.observe
import org.koin.android.ext.android.inject
import resources.R
import app.resources2.setStatusBarColor as setStatusBarColorWithDefaults

@Suppress("CANNOT_INFER_VISIBILITY")
class PayPalConfirmationActivity : BaseActivity(), PayPalListener {

    override val viewModel: PayPalPaymentViewModel by inject()
    lateinit var binding: BraintreeBaseBinding

    private lateinit var payPalClient: PayPalClient

    private var braintreeClient: BraintreeClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<BraintreeBaseBinding>(this, R.layout.test).apply {
            model = viewModel
            root.setStatusBarColorWithDefaults()
        }

        // Both subscriptions are made before any emitError or resumeIfNeeded call below, because
        // the relays are PublishRelays and drop values sent while nobody is subscribed.
        addDisposable(
            viewModel.flows.completions
                .observe { startCheckout() }
        )

        addDisposable(
            viewModel.flows.results
                .observe { finishWithResult(it) }
        )

        // Tokenization key used to initialize the Braintree client.
        val token = viewModel.getClientToken()
        // Without a key, setup stops here and the clients stay unset, so the missing-key error
        // published just before is the only outcome.
        if (token == null) {
            viewModel.emitError(PaymentErrorType.MISSING_TOKENIZATION_KEY)
            return
        }

        try {
            braintreeClient = BraintreeClient(this, token)
            payPalClient = PayPalClient(this, braintreeClient!!)
            payPalClient.setListener(this)
            // A recreated activity passes true here, so it does not start a second tokenization on
            // top of the one already in progress.
            viewModel.resumeIfNeeded(savedInstanceState != null)
        } catch (e: BraintreeException) {
            viewModel.trackIoError(e)
            viewModel.emitError(PaymentErrorType.GENERAL_ERROR, e)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This replaces the stored intent, so later getIntent reads see the newest delivery rather
        // than the intent that first launched the activity.
        setIntent(intent)
    }

    override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
        // Only the nonce string leaves the activity, and the rest of the account details are
        // dropped.
        val nonce = payPalAccountNonce.string
        viewModel.emitNonce(nonce)
    }

    override fun onPayPalFailure(error: Exception) {
        viewModel.handleError(error)
    }

    private fun finishWithResult(result: PaymentResult) {
        val resultIntent = Intent()
        when (result) {
            is PaymentResult.PayPalNonce -> resultIntent.putExtra("EXTRA_PAY_PAL_NONCE", result.nonce)
            is PaymentResult.Error -> resultIntent.putExtra("EXTRA_PAY_PAL_ERROR_TYPE", result.type)
        }

        // Errors also return RESULT_OK, so the caller tells success from failure only by which
        // extra is present.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun startCheckout() {
        val request = PayPalVaultRequest()
        // The current locale, converted to text such as "en_US", sets the language of the PayPal
        // flow.
        request.localeCode = Localization.getCurrentLocale(this).toString()
        payPalClient.tokenizePayPalAccount(this, request)
    }
}
