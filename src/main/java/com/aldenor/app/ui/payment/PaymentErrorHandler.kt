package com.aldenor.app.ui.payment

import android.app.Activity
import android.app.AlertDialog
import app.payment.state.PaymentBannerType
import com.aldenor.app.R
import com.aldenor.app.tracking.PaymentTracker

/** Tells the rider that adding a payment method failed, and tracks that it was shown. */
object PaymentErrorHandler {

    fun showError(activity: Activity, type: PaymentBannerType, paymentTracker: PaymentTracker) {
        paymentTracker.trackEvent("Payment Error Shown") { putExtra("type", type.name) }
        AlertDialog.Builder(activity)
            .setTitle(R.string.payment_error_title)
            .setMessage(R.string.payment_error_credit_card_general)
            .setPositiveButton(R.string.ok_cta, null)
            .show()
    }
}
