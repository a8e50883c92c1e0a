/*
 * Reads the customer's free-ride count from an authorized endpoint on the IO scheduler. The count
 * comes from the response's pagination metadata, not its data.
 */
package com.aldenor.app.datasource

import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Tag

class FreeRidesApiDataSource(retrofit: Retrofit) {

    private val api = retrofit.create(TierFreeRidesApi::class.java)

    fun getFreeRides(): Single<Int> {
        return api.getFreeRides()
            .map(FreeRidesCountMapper)
            .subscribeOn(Schedulers.io())
    }

    private interface TierFreeRidesApi {

        /**
         * The data is typed Any because only meta.pagination.count is read from the response.
         */
        @GET("/v1/customer/free-ride")
        fun getFreeRides(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(authorized = true),
        ): Single<PlatformApiDataResponse<Any>>
    }
}
