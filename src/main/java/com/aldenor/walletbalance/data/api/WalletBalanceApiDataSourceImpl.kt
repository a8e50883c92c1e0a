/*
 * Fetches top-up articles and the wallet balance for a zone through a Retrofit service and wraps
 * each outcome in a TierResult. Both methods follow the same pattern. A missing data field becomes
 * an empty default, and coroutine cancellation is rethrown. Any other throwable is logged and
 * passed to mapThrowable with Moshi and the call's name to build the error result.
 */
package com.aldenor.walletbalance.data.api

import app.config3.AuthorizationFlag
import com.squareup.moshi.Moshi
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.walletbalance.data.dto.TopUpArticleDTO
import com.aldenor.walletbalance.data.dto.WalletBalanceDTO
import app.result.TierResult
import app.errors.mapThrowable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import app.walletbalance.data.WalletBalanceApiDataSource

internal class WalletBalanceApiDataSourceImpl(private val moshi: Moshi,
        private val walletBalanceApi: WalletBalanceApi) : WalletBalanceApiDataSource {
    override suspend fun getTopUpArticles(zoneId: String): TierResult<List<TopUpArticleDTO>> {
        return try {
            // A response whose data is null counts as a success with an empty list, not an error.
            TierResult.Success(walletBalanceApi.getTopUpArticles(zoneId = zoneId).data ?:
                    emptyList())
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            Timber.d(t)
            TierResult.Error(t.mapThrowable(moshi, "getTopUpArticles"))
        }
    }

    override suspend fun getWalletBalance(zoneId: String): TierResult<WalletBalanceDTO> {
        return try {
            // Null data gives a default-constructed WalletBalanceDTO.
            TierResult.Success(walletBalanceApi.getWalletBalance(zoneId = zoneId).data ?:
                    WalletBalanceDTO())
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            Timber.d(t)
            TierResult.Error(t.mapThrowable(moshi, "getWalletBalance"))
        }
    }

    /**
     * Retrofit service: each call sends zone_id as a query parameter and tags the request with
     * AuthorizationFlag(true) unless the caller passes a different flag.
     */
    public interface WalletBalanceApi {
        @GET(value = "v3/article/tier-balance")
        public suspend fun getTopUpArticles(
            @Query(value = "zone_id") zoneId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): PlatformApiDataResponse<List<TopUpArticleDTO>>

        /**
         * The balance is read from a v1 path, while the articles above come from a v3 path.
         */
        @GET(value = "v1/wallet/tier-balance")
        public suspend fun getWalletBalance(
            @Query(value = "zone_id") zoneId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): PlatformApiDataResponse<WalletBalanceDTO>
    }
}
