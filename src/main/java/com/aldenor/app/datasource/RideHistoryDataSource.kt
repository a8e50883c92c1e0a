package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.RideHistoryDTO
import com.aldenor.app.model.RideHistory
import com.aldenor.network.api.adaptSingleList
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Fetches ride history on the io scheduler and maps it to RideHistory models.
 */
class RideHistoryDataSource(retrofit: Retrofit, private val moshi: Moshi) {

    private val api: RideHistoryApi = retrofit.create(RideHistoryApi::class.java)

    fun getRideHistory2(): Single<List<RideHistory>> {
        // subscribeOn is applied before the adapter, so the request and the mapping both run on
        // the io scheduler. A null data field fails the stream through the non-null assertion
        // instead of producing an empty list.
        return with (api.getRideHistory().subscribeOn(Schedulers.io())) {
            adaptSingleList(moshi).map { response ->
                response.data!!.map { it.toRideHistory() }
            }
        }
    }

    private interface RideHistoryApi {
        /**
         * Only the first page of 50 rides is requested, sorted by the leading minus on created_at,
         * so older rides beyond 50 are never loaded.
         */
        @GET("v1/ride-history")
        fun getRideHistory(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
            @Query("sort") sortBy: String = "-created_at",
            @Query("page[number]") pageNumber: Int = 1,
            @Query("page[size]") pageSize: Int = 50
        ): Single<PlatformApiDataResponse<List<RideHistoryDTO>>>
    }

}
