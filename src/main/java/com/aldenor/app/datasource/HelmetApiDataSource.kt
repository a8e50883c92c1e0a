/*
 * Calls the helmet endpoints for a rental's ride state and for unlocking a vehicle's helmet box.
 * Each call runs the Retrofit Single through ApiCallAdapters.mapApiErrors and
 * ObservableUtils.applySchedulers, then unwraps the response data with a private mapper. The
 * unlock call goes one step further and turns the returned status code into the success or failure
 * of a Completable.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.HelmetRideStateDTO
import com.aldenor.app.dto.HelmetRideStateResponseAttribute
import com.aldenor.app.dto.HelmetUnlockRequestDTO
import com.aldenor.app.dto.HelmetUnlockResponseAttributes
import com.aldenor.app.dto.HelmetUnlockResponseDTO
import com.aldenor.app.utils.ObservableUtils
import com.aldenor.network.api.ApiCallAdapters
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Helmet box unlock and ride state calls; both requests are tagged with AuthorizationFlag(true).
 */
class HelmetApiDataSource(
    retrofit: Retrofit, private val moshi: Moshi
) {
    private val helmetApi = retrofit.create(HelmetApi::class.java)

    fun getRideState(rentalId: String): io.reactivex.Single<HelmetRideStateResponseAttribute> {
        // The mapper is chained after applySchedulers rather than inside it, unlike in the zone
        // data source. A response whose data is null makes RideStateMapper throw and the Single
        // fail.
        return ObservableUtils.applySchedulers(
            ApiCallAdapters.mapApiErrors(helmetApi.getHelmetRideState(rentalId = rentalId), moshi)
        ).map(RideStateMapper)
    }

    fun unlockHelmet(
        vehicleId: String,
        bodyRequest: HelmetUnlockRequestDTO
    ): io.reactivex.Completable {
        // Success depends on the status field in the response body, not only on the HTTP call
        // succeeding, so a well-formed response can still end in an error.
        return ObservableUtils.applySchedulers(
            ApiCallAdapters.mapApiErrors(helmetApi.unlockHelmetBox(vehicleId = vehicleId, request = bodyRequest), moshi)
        )
            .map(UnlockResponseMapper)
            .flatMapCompletable(UnlockResultMapper)
    }


    private interface HelmetApi {
        @PUT("v1/helmet/action/{vehicleId}/helmet-unlock")
        fun unlockHelmetBox(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
            @Path("vehicleId") vehicleId: String,
            @Body request: HelmetUnlockRequestDTO

        ): io.reactivex.Single<PlatformApiDataResponse<HelmetUnlockResponseDTO>>


        @GET("v1/helmet/ride/state/{rentalId}")
        fun getHelmetRideState(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true),
            @Path("rentalId") rentalId: String
        ): io.reactivex.Single<PlatformApiDataResponse<HelmetRideStateDTO>>
    }

    private object RideStateMapper :
        io.reactivex.functions.Function<PlatformApiDataResponse<HelmetRideStateDTO>, HelmetRideStateResponseAttribute> {

        override fun apply(response: PlatformApiDataResponse<HelmetRideStateDTO>): HelmetRideStateResponseAttribute {
            return response.data!!.attributes
        }
    }

    private object UnlockResponseMapper :
        io.reactivex.functions.Function<PlatformApiDataResponse<HelmetUnlockResponseDTO>, HelmetUnlockResponseAttributes> {

        override fun apply(response: PlatformApiDataResponse<HelmetUnlockResponseDTO>): HelmetUnlockResponseAttributes {
            return response.data!!.attributes
        }
    }

    private object UnlockResultMapper :
        io.reactivex.functions.Function<HelmetUnlockResponseAttributes, io.reactivex.CompletableSource> {

        override fun apply(it: HelmetUnlockResponseAttributes): io.reactivex.CompletableSource {
            // Only status 200 completes. Any other value, such as 409 with msg "busy", fails with
            // a RuntimeException whose message is "Message: busy".
            return if (it.status == 200) {
                io.reactivex.Completable.complete()
            } else {
                io.reactivex.Completable.error(RuntimeException("Message: " + it.msg))
            }

        }
    }
}
