/*
 * Wraps the platform's parking endpoints in Retrofit and returns RxJava Singles subscribed on the
 * IO scheduler. The data endpoints share a helper that maps API errors and unwraps the data. The
 * zone call maps each GeoJSON feature to a Parking, using the render strategy that the response's
 * meta gives for the feature's zone type.
 */
package com.aldenor.parking

import app.config3.AuthorizationFlag
import app.errors.mapApiResponseErrors
import app.errors.mapDataResponseErrors
import app.schedulers.SchedulerProvider
import com.aldenor.parking.dto.ParkingConfigDTO
import com.aldenor.parking.dto.ParkingRestrictionDTO
import com.aldenor.parking.dto.ParkingSpotConfigDTO
import com.aldenor.shell.dto.GeoJsonParkingFeatureCollectionDTO
import com.aldenor.shell.dto.GeoJsonParkingMetaDTO
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Parking
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.PlatformApiResponse
import com.squareup.moshi.Moshi
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The platform's parking endpoints (`/v1/parking/...`), for the signed-in customer.
 */
internal class ParkingApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi,
    private val schedulerProvider: SchedulerProvider,
) {
    /**
     * The Retrofit proxy is built once per data source and reused for every call.
     */
    private val api = retrofit.create(ParkingApi::class.java)

    interface ParkingApi {
        // Each method's default Tag marks the request as needing the signed-in customer's
        // authorization; the calls below never override it.
        @GET("/v1/parking/config")
        fun getParkingConfig(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double,
            @Query("include") include: String?,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<List<ParkingConfigDTO>>>

        // Requests GeoJSON, and this response carries meta next to the data, unlike the plain data
        // wrapper of the other endpoints.
        @Headers("Accept: application/geo+json")
        @GET("/v1/parking/zone")
        fun getParkingZones(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiResponse<GeoJsonParkingMetaDTO, GeoJsonParkingFeatureCollectionDTO>>

        @GET("/v1/parking/spot")
        fun getSpotConfig(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double,
            @Query("vehicleType") vehicleType: String,
            @Query("buffer") buffer: Int,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<ParkingSpotConfigDTO>>

        @GET("/v1/parking/restriction")
        fun getParkingRestriction(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double,
            @Query("vehicleType") vehicleType: String,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<ParkingRestrictionDTO>>
    }

    /**
     * With include null, Retrofit leaves the include parameter out of the query entirely.
     */
    fun fetchParkingConfigsByLocation(latitude: Double, longitude: Double): Single<List<ParkingConfigDTO>> =
        api.getParkingConfig(latitude, longitude, include = null).data("getParkingConfig")

    /**
     * Hits the same endpoint with include set; for example, lat 52.5 and lng 13.4 give
     * /v1/parking/config?lat=52.5&lng=13.4&include=proximity.
     */
    fun fetchParkingConfigs(latitude: Double, longitude: Double): Single<List<ParkingConfigDTO>> =
        api.getParkingConfig(latitude, longitude, include = "proximity").data("getParkingConfig")

    fun fetchNearbyParkings(latitude: Double, longitude: Double): Single<List<Parking>> =
        api.getParkingZones(latitude, longitude)
            .mapApiResponseErrors(moshi, "getParkingZones")
            .map { response ->
                val meta = response.meta!!
                // Both meta and data are required: a response missing either throws inside map,
                // which fails the Single. Each feature's zone type name selects its render
                // strategy from the meta.
                response.data!!.features.map { it.toGeoZone(meta.getRenderStrategy(it.properties.type.name)) }
            }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * The vehicle type is sent as its raw string value, and buffer is passed as a query value
     * unchanged.
     */
    fun fetchSpotConfig(location: Location, vehicleType: Vehicle.Type, buffer: Int): Single<ParkingSpotConfigDTO> =
        api.getSpotConfig(location.latitude, location.longitude, vehicleType.toRawValue(), buffer).data("getSpotConfig")

    fun fetchParkingRestriction(location: Location, vehicleType: Vehicle.Type): Single<ParkingRestrictionDTO> =
        api.getParkingRestriction(location.latitude, location.longitude, vehicleType.toRawValue())
            .data("getParkingRestriction")

    /** A response without data fails the stream. */
    private fun <T> Single<PlatformApiDataResponse<T>>.data(call: String): Single<T> =
        mapDataResponseErrors(moshi, call).map { it.data!! }.subscribeOn(schedulerProvider.ioScheduler)
}
