/*
 * Fetches wallets with the authorization tag set and converts the envelope into a Wallets model,
 * subscribed on the io scheduler.
 */
package com.aldenor.app.datasource

import com.aldenor.app.dto.WalletsDTO
import com.aldenor.app.model.Wallets
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Tag

class WalletsApiDataSource(
    retrofit: Retrofit
) {
    private val api = retrofit.create(TierWalletsApi::class.java)

    /**
     * No callErrorMapping step is applied, so HTTP failures reach subscribers as Retrofit raises
     * them.
     */
    fun getWallets2(): Single<Wallets> = api.getWallets()
        .map(WalletsExtractor)
        .subscribeOn(Schedulers.io())

    private interface TierWalletsApi {
        @GET("/v1/wallets")
        fun getWallets(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<WalletsDTO>>
    }
}
