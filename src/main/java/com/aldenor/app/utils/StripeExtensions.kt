package com.aldenor.app.utils

import android.content.Intent
import androidx.fragment.app.Fragment
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.StripeIntentResult
import com.stripe.android.model.ConfirmSetupIntentParams

/** Confirms the card's setup intent with Stripe; the result comes back to [fragment]'s onActivityResult. */
fun Stripe.startStripePayment(fragment: Fragment, params: ConfirmSetupIntentParams) =
    confirmSetupIntent(fragment, params)

/**
 * Reads Stripe's setup result: a setup that succeeded gives its setup intent and payment method ids; any other
 * result, or one that is no setup result, is a failure.
 */
fun Stripe.handleResult(
    requestCode: Int,
    data: Intent,
    onSuccess: (setupIntentId: String, paymentMethodId: String) -> Unit,
    onFailure: () -> Unit
) {
    val handled = onSetupResult(requestCode, data, object : ApiResultCallback<SetupIntentResult> {
        override fun onSuccess(result: SetupIntentResult) {
            val setupIntentId = result.intent.id
            val paymentMethodId = result.intent.paymentMethodId
            if (result.outcome == StripeIntentResult.Outcome.SUCCEEDED && setupIntentId != null && paymentMethodId != null) {
                onSuccess(setupIntentId, paymentMethodId)
            } else {
                onFailure()
            }
        }

        override fun onError(e: Exception) = onFailure()
    })
    if (!handled) onFailure()
}
