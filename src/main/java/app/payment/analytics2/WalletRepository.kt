/*
 * Gives cache-first access to the wallets. getWallet returns the held value when there is one and
 * otherwise falls through to fetchWallet. fetchWallet always empties the cache, calls the API
 * source, and stores only a successful result.
 */
package app.payment.analytics2

import app.result.TierResult
import app.result.isError
import com.aldenor.wallet.data.Wallets
import com.aldenor.wallet.data.WalletsDataSource
import com.aldenor.wallet.data.WalletsHolder

class WalletRepository(
    private val walletsApiDataSource: WalletsDataSource,
    private val walletsCachedDataSource: WalletsHolder,
) {
    suspend fun fetchWallet(): TierResult<Wallets> {
        // The cache is cleared before the request, so a failed fetch leaves it empty and the next
        // getWallet call fetches again.
        walletsCachedDataSource.clear()
        // apply returns the API result unchanged; success only adds the cache update as a side
        // effect.
        return walletsApiDataSource.fetchWallets().apply {
            if (!isError()) {
                require(this is TierResult.Success) { "TierResult should be a success" }
                walletsCachedDataSource.update(data)
            }
        }
    }

    suspend fun getWallet(): TierResult<Wallets> {
        walletsCachedDataSource.wallets?.let {
            return TierResult.Success(it)
        }

        return fetchWallet()
    }

    fun clearCache() {
        walletsCachedDataSource.clear()
    }
}
