/*
 * Fetches customer-success availability for a latitude and longitude over Retrofit and returns it
 * as an RxJava Single. The request goes through the CustomerSupportApi interface, the response
 * passes through mapDataResponseErrors with the shared Moshi, and the data payload is then
 * converted to a domain object, all subscribed on the IO scheduler.
 */
package com.aldenor.shell.datasource

import app.config3.AuthorizationFlag
import com.squareup.moshi.Moshi
import com.aldenor.shell.dto.CustomerSuccessAvailability
import com.aldenor.shell.dto.CustomerSuccessDTO
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.errors.mapDataResponseErrors
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

internal class CustomerSupportApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi,
) {

    private val customerSupportApi = retrofit.create(CustomerSupportApi::class.java)

    /**
     * The data payload is force-unwrapped, so a response that gets past error mapping with null
     * data fails the Single with a NullPointerException.
     */
    internal fun loadCustomerSuccessAvailability(lat: Double, lng: Double): Single<CustomerSuccessAvailability> =
        customerSupportApi.getCustomerSuccessAvailability(lat, lng)
            .mapDataResponseErrors(moshi, "getCustomerSuccessAvailability")
            .map { it.data!!.toCustomerSuccessAvailability() }
            .subscribeOn(Schedulers.io())

    interface CustomerSupportApi {

        @GET("/v1/customer-success/config")
        fun getCustomerSuccessAvailability(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<CustomerSuccessDTO>>
    }
}
