/*
 * Saves and reads the payment-failed banner flag through the shared preferences manager, using one
 * fixed key. The write and the read use the same key, so a value that is put is what later reads
 * get.
 */
package com.aldenor.wallet.data

import app.result.SharedPreferencesManager

public class PaymentFailedBannerStoreImpl(private val preferencesManager: SharedPreferencesManager) :
        PaymentFailedBannerStore {
    override fun setPaymentFailedBannerShown(shown: Boolean) {
        preferencesManager.putBoolean(KEY_PAYMENT_FAILED_BANNER_SHOWN, shown)
    }

    /**
     * Passes the manager's nullable read through unchanged. The winter-pause store, by contrast,
     * falls back to false.
     */
    override fun isPaymentFailedBannerShown(): Boolean? =
            preferencesManager.getBooleanOrNull(KEY_PAYMENT_FAILED_BANNER_SHOWN)

    companion object {
        private const val KEY_PAYMENT_FAILED_BANNER_SHOWN = "payment_failed_bottom_banner_already_shown"
    }
}
