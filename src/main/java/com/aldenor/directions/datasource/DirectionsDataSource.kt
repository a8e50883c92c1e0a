/*
 * Requests a route from a vehicle's current position to a destination over a Retrofit-generated
 * HTTP interface and unwraps the response envelope. fetchDirections flattens the Vehicle and
 * Location into query values and calls the API. It returns a Single that subscribes on the IO
 * scheduler.
 */
package com.aldenor.directions.datasource

import com.aldenor.directions.dto.DirectionsDTO
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.config3.AuthorizationFlag
import app.schedulers.SchedulerProvider
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

class DirectionsDataSource(
    retrofit: Retrofit,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * Created once per data source; Retrofit builds the implementation from the annotations on
     * DirectionsApi.
     */
    private val api: DirectionsApi = retrofit.create(DirectionsApi::class.java)

    fun fetchDirections(vehicle: Vehicle, destination: Location): Single<DirectionsDTO> {
        // toInt truncates the range to whole meters, so 1234.9 is sent as 1234. A response whose
        // data is null fails the Single with a NullPointerException from the !! call.
        return api.getDirections(
            vehicleType = vehicle.type.toRawValue(),
            vehicleRange = vehicle.currentRangeMeters.toInt(),
            vehicleCoordinateLat = vehicle.lat,
            vehicleCoordinateLng = vehicle.lng,
            destinationCoordinateLat = destination.latitude,
            destinationCoordinateLng = destination.longitude
        ).map { it.data!! }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Unless the caller passes another, each request carries AuthorizationFlag(true) as a Retrofit
     * tag.
     */
    interface DirectionsApi {
        @GET("/v2/routing/directions")
        fun getDirections(
            @Query("vehicleType") vehicleType: String,
            @Query("vehicleRange") vehicleRange: Int,
            @Query("vehicleCoordinate[lat]") vehicleCoordinateLat: Double,
            @Query("vehicleCoordinate[lng]") vehicleCoordinateLng: Double,
            @Query("destinationCoordinate[lat]") destinationCoordinateLat: Double,
            @Query("destinationCoordinate[lng]") destinationCoordinateLng: Double,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<DirectionsDTO>>
    }
}
