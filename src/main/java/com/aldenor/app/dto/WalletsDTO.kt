/*
 * Unwraps the nested minute and unlock wallets into a Wallets model.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Wallets

data class WalletsDTO(val attributes: WalletsAttributes) {
    data class WalletsAttributes(
            val minuteWallet: Wallets.MinuteWallet,
            val unlockWallet: Wallets.UnlockWallet
    )

    fun toWallets(): Wallets {
        /**
         * Passes both wallet values straight from attributes, minute wallet first.
         */
        return Wallets(attributes.minuteWallet, attributes.unlockWallet)
    }
}
