/*
 * Fetches wallets from GET /v1/wallets through a Retrofit interface built once in the constructor
 * and returns them as a TierResult. The response's data goes through WalletsDTO.toWallets, and any
 * failure other than cancellation becomes TierResult.Error.
 */
package com.aldenor.wallet.data

import app.config3.AuthorizationFlag
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.errors.mapThrowable
import com.squareup.moshi.Moshi
import app.result.TierResult
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class WalletsApiDataSourceImpl(
  retrofit: Retrofit,
  private val moshi: Moshi,
) : WalletsDataSource {

  interface TierWalletsApi {
    @GET("/v1/wallets")
    suspend fun getWallets(
      @Query("limit") limit: Int = 500,
      @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
    ): PlatformApiDataResponse<WalletsDTO>
  }

  /**
   * Retrofit creates the proxy for TierWalletsApi here, once per instance.
   */
  private val walletsApi = retrofit.create(TierWalletsApi::class.java)

  override suspend fun fetchWallets(): TierResult<Wallets> {
    return try {
      val response = walletsApi.getWallets()

      // A response whose data is null yields an empty Wallets() instead of an error.
      TierResult.Success(response.data?.toWallets() ?: Wallets())
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Timber.d(e)
      TierResult.Error(e.mapThrowable(moshi, "getWallets"))
    }
  }
}
