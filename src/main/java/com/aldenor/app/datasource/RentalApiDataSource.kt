/*
 * Turns rental lifecycle operations (reading the current rental, starting, pausing, resuming and
 * ending one) into calls on a private Retrofit interface and maps each reply back to a Rental
 * model. Each public method runs the same chain: the api call, adaptSingle with the shared Moshi
 * instance, the response's data field taken with a non-null assertion and converted by toModel,
 * then wrap. The api proxy is built once from the injected Retrofit, and no other state is kept
 * between calls.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.CancelReservationDTO
import com.aldenor.app.dto.EndRentalDTO
import com.aldenor.app.dto.PlatformApiDataRequest
import com.aldenor.app.dto.RentalDataDTO
import com.aldenor.app.dto.StartRentalDTO
import com.aldenor.app.dto.StartReservationDTO
import com.aldenor.app.model.GalvaRenConfig
import com.aldenor.app.model.Location
import com.aldenor.app.model.Rental
import com.aldenor.app.utils.wrap
import com.aldenor.network.api.adaptSingle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Only moshi is kept as a field; retrofit is used just once, to build the api.
 */
class RentalApiDataSource(
    private val moshi: Moshi,
    retrofit: Retrofit
) : RentalDataSource {
    /**
     * retrofit.create reads the interface's annotations, so its paths, HTTP verbs and Tag defaults
     * decide every request these methods send.
     */
    private val api = retrofit.create(PlatformRentalApi::class.java)

    override fun getCurrentRental2(): Single<Rental> {
        // If a response has null data, the !! throws inside map, so the Single errors instead of
        // emitting; start, pause, resume and end share this behaviour.
        return api.getCurrentRental()
            .adaptSingle(moshi)
            .map { it.data!!.toModel() }
            .wrap()
    }
    override fun startRental2(
        location: Location,
        vehicleId: String,
        preauthPayment: StartRentalDTO.PreauthPaymentData?,
        pricing: StartRentalDTO.Pricing?,
        galvaRenConfig: GalvaRenConfig?
    ): Single<Rental> {
        // Only the vehicle id goes into Vehicle; the nullable preauthPayment, pricing and
        // galvaRenConfig are passed into the DTO as given, and PlatformApiDataRequest wraps it all
        // as the body.
        return api.startRental(PlatformApiDataRequest(
            StartRentalDTO(
                StartRentalDTO.Vehicle(vehicleId = vehicleId),
                location,
                preauthPayment,
                pricing,
                galvaRenConfig
            )
        ))
            .adaptSingle(moshi)
            .map { it.data!!.toModel() }
            .wrap()
    }

    /**
     * The id is placed in the path, so "abc" becomes PUT /v1/rental/abc/pause, and the request has
     * no body.
     */
    override fun pauseRental2(rentalId: String): Single<Rental> {
        return api.pauseRental(rentalId)
            .adaptSingle(moshi)
            .map { it.data!!.toModel() }
            .wrap()
    }

    override fun resumeRental2(rentalId: String): Single<Rental> {
        return api.resumeRental(rentalId)
            .adaptSingle(moshi)
            .map { it.data!!.toModel() }
            .wrap()
    }

    /**
     * canPayGalriRix is always sent as true, while confirmPaymentForGalriRix follows isPrepaid;
     * for example isPrepaid = false, isInvoiced = true sends true, false, true.
     */
    override fun endRental2(location: Location, rentalId: String, isPrepaid: Boolean, isInvoiced: Boolean): Single<Rental> {
        return api.endRental(
            rentalId,
            PlatformApiDataRequest(
                EndRentalDTO(
                    customerEndLocation = location,
                    canPayGalriRix = true,
                    confirmPaymentForGalriRix = isPrepaid,
                    isInvoiced
                )
            )
        )
            .adaptSingle(moshi)
            .map { it.data!!.toModel() }
            .wrap()
    }

    /**
     * Every call tags its request with AuthorizationFlag(true) by default, so callers never pass it
     * explicitly.
     */
    private interface PlatformRentalApi {
        /**
         * Pause and resume are PUTs keyed only by the path id with no body, while end and start
         * send a PlatformApiDataRequest body by POST.
         */
        @PUT("/v1/rental/{id}/pause")
        fun pauseRental(
            @Path("id") rentalId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<RentalDataDTO>>

        @PUT("/v1/rental/{id}/resume")
        fun resumeRental(
            @Path("id") rentalId: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<RentalDataDTO>>

        @POST("/v1/rental/{id}/end")
        fun endRental(
            @Path("id") rentalId: String,
            @Body request: PlatformApiDataRequest<EndRentalDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<RentalDataDTO>>

        @POST("/v1/rental/start-reservation")
        fun startReservation(
            @Body request: PlatformApiDataRequest<StartReservationDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<RentalDataDTO>>

        @POST("/v1/rental/start")
        fun startRental(
            @Body request: PlatformApiDataRequest<StartRentalDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<RentalDataDTO>>

        /**
         * Takes no id or body, only the Tag argument.
         */
        @GET("/v1/rental/current")
        fun getCurrentRental(
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<RentalDataDTO>>

        @POST("/v1/rental/{id}/cancel-reservation")
        fun cancelReservation(
            @Path("id") rentalId: String,
            @Body requestBody: PlatformApiDataRequest<CancelReservationDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable
    }
}
