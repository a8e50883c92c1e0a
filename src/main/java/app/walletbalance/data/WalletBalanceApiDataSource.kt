package app.walletbalance.data

import app.result.TierResult
import com.aldenor.walletbalance.data.dto.TopUpArticleDTO
import com.aldenor.walletbalance.data.dto.WalletBalanceDTO

/**
 * The platform's wallet balance calls for one business zone.
 */
interface WalletBalanceApiDataSource {
    suspend fun getTopUpArticles(zoneId: String): TierResult<List<TopUpArticleDTO>>

    suspend fun getWalletBalance(zoneId: String): TierResult<WalletBalanceDTO>
}
