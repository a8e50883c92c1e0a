/*
 * Groups a minute wallet and an unlock wallet, each holding a total and contingents with remaining
 * and initial counts plus an optional expiry. Totals are stored separately, not computed from the
 * contingents.
 */
package com.aldenor.app.model

import org.joda.time.DateTime

data class Wallets(
        val minuteWallet: MinuteWallet,
        val unlockWallet: UnlockWallet
) {
    data class MinuteWallet(
            val totalMinutesRemaining: Int,
            val contingents: List<MinuteContingent>
    )

    data class MinuteContingent(
            val minutesRemaining: Int,
            val minutesInitial: Int,
            val validUntil: DateTime?
    )

    data class UnlockWallet(
            val totalUnlocksRemaining: Int,
            val contingents: List<UnlockContingent>
    )

    data class UnlockContingent(
            val unlocksRemaining: Int,
            val unlocksInitial: Int,
            val validUntil: DateTime?
    )
}
