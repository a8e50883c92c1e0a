/*
 * Starts a single or a group rental by posting a StartRideRequestDTO, wrapped in
 * PlatformApiDataRequest, to the private StartRideApi. The response then goes through adaptSingle
 * and a model mapper on the IO scheduler. Both methods share the request shape but hit different
 * endpoints and get different response types.
 */
package com.aldenor.ride.contract.internal

import app.config3.AuthorizationFlag
import app.rental.RideStartService
import app.schedulers.SchedulerProvider
import com.aldenor.network.api.adaptSingle
import com.aldenor.shell.dto.ActiveRidesResponseDTO
import com.aldenor.shell.dto.PlatformApiDataRequest
import com.aldenor.shell.dto.RentalResponseDTO
import com.aldenor.shell.dto.StartRideRequestDTO
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.StartDalriTec
import com.squareup.moshi.Moshi
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Starts single and group rentals on the platform API.
 */
internal class RideStartServiceImpl(
    private val moshi: Moshi,
    retrofit: Retrofit,
    private val schedulerProvider: SchedulerProvider
) : RideStartService {

    private val api = retrofit.create(StartRideApi::class.java)

    /**
     * The mapped state is cast to RideState.GallaRo. Any other state from toModel makes the cast
     * throw inside map, which ends the Single with that error.
     */
    override fun startRide(
        vehicleId: String,
        pricingId: String?,
        preauthPaymentData: StartRideRequestDTO.PreauthPaymentData?
    ): Single<RideState.GallaRo> =
        api.startRental(PlatformApiDataRequest(StartRideRequestDTO(vehicleId, pricingId, preauthPaymentData)))
            .adaptSingle(moshi)
            .map { it.toModel() as RideState.GallaRo }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * A null vehicleId is sent as an empty string through orEmpty.
     */
    override fun startDalriTec(
        vehicleId: String?,
        pricingId: String?,
        preauthPaymentData: StartRideRequestDTO.PreauthPaymentData?
    ): Single<StartDalriTec> =
        api.startGroupRental(PlatformApiDataRequest(StartRideRequestDTO(vehicleId.orEmpty(), pricingId, preauthPaymentData)))
            .adaptSingle(moshi)
            .map { it.toStartDalriTecModel() }
            .subscribeOn(schedulerProvider.ioScheduler)

    private interface StartRideApi {
        @POST("/v1/rental/start")
        fun startRental(
            @Body request: PlatformApiDataRequest<StartRideRequestDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<RentalResponseDTO>

        // The group start answers with active rides, which toStartDalriTecModel turns into a
        // StartDalriTec.
        @POST("/v1/rental/group/start")
        fun startGroupRental(
            @Body request: PlatformApiDataRequest<StartRideRequestDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<ActiveRidesResponseDTO>
    }
}
