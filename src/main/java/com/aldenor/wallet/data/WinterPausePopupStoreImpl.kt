/*
 * Saves the winter-pause popup flag in shared preferences under one fixed key. Reads fall back to
 * false when no value is stored.
 */
package com.aldenor.wallet.data

import app.result.SharedPreferencesManager

class WinterPausePopupStoreImpl(private val preferencesManager: SharedPreferencesManager) :
        WinterPausePopupStore {
    override fun setWinterPausePopupShown(shown: Boolean) {
        preferencesManager.putBoolean(KEY_WINTER_PAUSE_POPUP_SHOWN, shown)
    }

    override fun isWinterPausePopupShown(): Boolean =
            preferencesManager.getBoolean(KEY_WINTER_PAUSE_POPUP_SHOWN, false)

    companion object {
        private const val KEY_WINTER_PAUSE_POPUP_SHOWN = "winter_pause_subscription_popup_shown"
    }
}
