/*
 * Contract for recording and reading whether the payment-failed banner was shown.
 */
package com.aldenor.wallet.data

public interface PaymentFailedBannerStore {
    public fun setPaymentFailedBannerShown(shown: Boolean)
    public fun isPaymentFailedBannerShown(): Boolean?
}
