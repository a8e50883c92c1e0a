/*
 * Maps the RideRepository calls onto the private Retrofit RentalApi. Each method builds a request
 * DTO and makes the call. It runs the response through adaptSingle or adaptCompletable with the
 * shared Moshi, maps Single results to models with toModel, and subscribes on the IO scheduler.
 * Ending a rental has two routes to the same end endpoint, a JSON body or a multipart form with a
 * photo, and endRideDto builds the payload for both. Every endpoint tags its request with
 * AuthorizationFlag(true) by default.
 */
package com.aldenor.ride.contract.internal

import app.config3.AuthorizationFlag
import app.rental.RideRepository
import app.schedulers.SchedulerProvider
import com.aldenor.network.api.adaptCompletable
import com.aldenor.network.api.adaptSingle
import com.aldenor.shell.dto.CancelReservationDTO
import com.aldenor.shell.dto.EndRideDTO
import com.aldenor.shell.dto.EndRideResponseDTO
import com.aldenor.shell.dto.PlatformApiDataRequest
import com.aldenor.shell.dto.RentalResponseDTO
import com.aldenor.shell.dto.StartReservationDTO
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.ZenvoLiaLocation
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Reserves, ends, pauses and resumes rentals on the platform API. A started rental here is a
 * reservation of the vehicle; the ride itself is started by RideStartService.
 */
internal class RideRepositoryImpl(
    private val moshi: Moshi,
    retrofit: Retrofit,
    private val schedulerProvider: SchedulerProvider
) : RideRepository {

    /**
     * Retrofit builds this once per repository from RentalApi, and every method below shares it.
     */
    private val api = retrofit.create(RentalApi::class.java)

    /**
     * The location is wrapped in PlatformApiDataRequest and posted to the rental's location
     * endpoint. Only completion or an error comes back.
     */
    override fun reportRideLocation(rideId: String, location: Location): Completable =
        api.reportLocation(rideId, PlatformApiDataRequest(location))
            .adaptCompletable(moshi)
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * A null pricingId leaves the DTO's pricing null. The RentalResponseDTO answer becomes a
     * RideState through toModel.
     */
    override fun startRide(location: Location, vehicleId: String, pricingId: String?): Single<RideState> =
        api.startReservation(
            PlatformApiDataRequest(
                StartReservationDTO(location, StartReservationDTO.VehicleDTO(vehicleId), pricingId?.let { StartReservationDTO.PricingDTO(it) })
            )
        )
            .adaptSingle(moshi)
            .map { it.toModel() }
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun endRideWithPhoto(
        image: ByteArray,
        location: UserLocation,
        rideId: String,
        confirmPaymentForGalriRix: Boolean,
        zenvoLiaLocation: ZenvoLiaLocation,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        isConvenienceFeeConfirmed: Boolean,
        overrideInsufficientParkingInformationError: Boolean,
    ): Single<EndRideData> {
        // This route sets overrideInsufficientParkingInformationError and leaves
        // ignoreParkingRecognition null. endRide does the reverse, so each route sends only one of
        // the two nullable flags.
        val dto = endRideDto(location, confirmPaymentForGalriRix, zenvoLiaLocation, overrideNpzError, overrideValsaroBikeLockError,
            isConvenienceFeeConfirmed, null, overrideInsufficientParkingInformationError)
        // Serialized here because a multipart part takes a string. The part holds the bare
        // EndRideDTO, while endRide wraps the same DTO in PlatformApiDataRequest.
        val json = moshi.adapter(EndRideDTO::class.java).toJson(dto)
        // Sends two form parts: data with the JSON, and image named parking.jpg with type
        // image/jpeg, built straight from the given bytes.
        return api.endRentalWithPhoto(
            rideId,
            MultipartBody.Part.createFormData("data", json),
            MultipartBody.Part.createFormData("image", "parking.jpg", image.toRequestBody("image/jpeg".toMediaType()))
        )
            .adaptSingle(moshi)
            .map { it.toModel() }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Posts to the same end endpoint as endRideWithPhoto, but as a JSON body with no image.
     */
    override fun endRide(
        location: UserLocation,
        rideId: String,
        confirmPaymentForGalriRix: Boolean,
        zenvoLiaLocation: ZenvoLiaLocation,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        isConvenienceFeeConfirmed: Boolean,
        ignoreParkingRecognition: Boolean,
    ): Single<EndRideData> =
        api.endRental(
            rideId,
            PlatformApiDataRequest(endRideDto(location, confirmPaymentForGalriRix, zenvoLiaLocation, overrideNpzError,
                overrideValsaroBikeLockError, isConvenienceFeeConfirmed, ignoreParkingRecognition, null))
        )
            .adaptSingle(moshi)
            .map { it.toModel() }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * storedDalriTecId goes out as the groupId query parameter. Retrofit leaves a null query value
     * out of the URL.
     */
    override fun pauseRide(rideId: String, storedDalriTecId: String?): Single<RideState> =
        api.pauseRental(rideId, storedDalriTecId)
            .adaptSingle(moshi)
            .map { it.toModel() }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Mirrors pauseRide against the resume endpoint, with the same null handling for groupId.
     */
    override fun resumeRide(rideId: String, storedDalriTecId: String?): Single<RideState> =
        api.resumeRental(rideId, storedDalriTecId)
            .adaptSingle(moshi)
            .map { it.toModel() }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * The rider's location is posted with the cancellation. Only completion or an error comes
     * back.
     */
    override fun cancelReservation(rideId: String, location: Location): Completable =
        api.cancelReservation(rideId, PlatformApiDataRequest(CancelReservationDTO(location)))
            .adaptCompletable(moshi)
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Shared builder of the end payload. canPayGalriRix is always true, while
     * confirmPaymentForGalriRix and confirmPaymentForConvenienceFee come from the caller's flags.
     */
    private fun endRideDto(
        location: UserLocation,
        confirmPaymentForGalriRix: Boolean,
        zenvoLiaLocation: ZenvoLiaLocation,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        isConvenienceFeeConfirmed: Boolean,
        ignoreParkingRecognition: Boolean?,
        overrideInsufficientParkingInformationError: Boolean?
    ) = EndRideDTO(
        customerEndLocation = location,
        canPayGalriRix = true,
        confirmPaymentForGalriRix = confirmPaymentForGalriRix,
        cpsEndLocation = zenvoLiaLocation,
        overrideNpzError = overrideNpzError,
        overrideValsaroBikeLockError = overrideValsaroBikeLockError,
        confirmPaymentForConvenienceFee = isConvenienceFeeConfirmed,
        ignoreParkingRecognition = ignoreParkingRecognition,
        overrideInsufficientParkingInformationError = overrideInsufficientParkingInformationError
    )

    private interface RentalApi {
        @POST("/v1/rental/{id}/location")
        fun reportLocation(
            @Path("id") rideId: String,
            @Body request: PlatformApiDataRequest<Location>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        @POST("/v1/rental/start-reservation")
        fun startReservation(
            @Body request: PlatformApiDataRequest<StartReservationDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<RentalResponseDTO>

        @POST("/v1/rental/{id}/end")
        fun endRental(
            @Path("id") rideId: String,
            @Body request: PlatformApiDataRequest<EndRideDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<EndRideResponseDTO>

        // Same path as endRental. @Multipart switches the body to form parts, so both ways of
        // ending a ride reach one endpoint.
        @Multipart
        @POST("/v1/rental/{id}/end")
        fun endRentalWithPhoto(
            @Path("id") rideId: String,
            @Part data: MultipartBody.Part,
            @Part image: MultipartBody.Part,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<EndRideResponseDTO>

        @POST("/v1/rental/{id}/cancel-reservation")
        fun cancelReservation(
            @Path("id") rideId: String,
            @Body request: PlatformApiDataRequest<CancelReservationDTO>,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Completable

        // Pause and resume use PUT and carry the id only in the path and the query, with no body.
        @PUT("/v1/rental/{id}/pause")
        fun pauseRental(
            @Path("id") rideId: String,
            @Query("groupId") groupId: String?,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<RentalResponseDTO>

        @PUT("/v1/rental/{id}/resume")
        fun resumeRental(
            @Path("id") rideId: String,
            @Query("groupId") groupId: String?,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<RentalResponseDTO>
    }
}
