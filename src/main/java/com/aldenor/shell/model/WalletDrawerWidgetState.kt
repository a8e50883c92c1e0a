/*
 * A sealed set of the contents a wallet drawer widget can show, so a `when` over it can cover
 * every case: nothing, unlocks with minutes, unlock with discount, or discount alone.
 */
package com.aldenor.shell.model

sealed interface WalletDrawerWidgetState {
    object Empty : WalletDrawerWidgetState

    /**
     * Each allowance has its own title, subtitle and unlimited flag.
     */
    data class UnlocksAndMinutes(
        val unlockTitle: String,
        val unlockSubtitle: String,
        val minuteTitle: String,
        val minuteSubtitle: String,
        val isUnlimitedUnlocks: Boolean,
        val isUnlimitedMinutes: Boolean,
    ) : WalletDrawerWidgetState

    data class UnlockAndDiscount(
        val unlockTitle: String,
        val unlockSubtitle: String,
        val discountTitle: String,
        val discountSubtitle: String,
        val isUnlimitedUnlocks: Boolean,
    ) : WalletDrawerWidgetState

    data class Discount(
        val discountTitle: String,
        val discountSubtitle: String,
    ) : WalletDrawerWidgetState
}
