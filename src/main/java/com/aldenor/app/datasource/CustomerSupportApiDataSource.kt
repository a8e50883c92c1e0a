/*
 * Fetches customer-success availability for a coordinate pair through a private Retrofit
 * interface. The response passes through withMoshi with the injected Moshi, and
 * CustomerSuccessMapper then turns it into the domain model.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.CustomerSuccessDTO
import com.aldenor.app.model.CustomerSuccessAvailability
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.network.api.withMoshi
import app.config3.AuthorizationFlag
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

class CustomerSupportApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi,
) {

    /**
     * Retrofit builds the interface implementation once, when the data source is constructed.
     */
    private val api = retrofit.create(CustomerSupportApi::class.java)

    /**
     * Nothing is sent until subscription, which happens on the IO scheduler. A response without
     * data errors inside the mapper.
     */
    fun fetchCustomerSuccessAvailability(lat: Double, lng: Double): Single<CustomerSuccessAvailability> {
        return api.getCustomerSuccessAvailability(lat, lng)
            .withMoshi(moshi)
            .map(CustomerSuccessMapper)
            .subscribeOn(Schedulers.io())
    }

    private interface CustomerSupportApi {

        /**
         * Coordinates go out as lat and lng query parameters. The defaulted AuthorizationFlag is
         * never overridden here and is attached to the request as a tag.
         */
        @GET("/v1/customer-success/config")
        fun getCustomerSuccessAvailability(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(authorized = true),
        ): Single<PlatformApiDataResponse<CustomerSuccessDTO>>
    }
}
