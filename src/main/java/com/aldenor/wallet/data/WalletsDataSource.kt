/*
 * Contract for fetching wallets as a TierResult, suspending while the fetch runs.
 */
package com.aldenor.wallet.data

import app.result.TierResult

interface WalletsDataSource {
    suspend fun fetchWallets(): TierResult<Wallets>
}
