/*
 * Contract for recording and reading whether the winter-pause popup was shown.
 */
package com.aldenor.wallet.data

interface WinterPausePopupStore {
    fun setWinterPausePopupShown(shown: Boolean)
    fun isWinterPausePopupShown(): Boolean
}
