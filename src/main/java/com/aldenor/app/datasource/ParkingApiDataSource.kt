/*
 * Turns the parking endpoints into RxJava Singles of ready-to-use lists. Each fetch calls a
 * Retrofit method with a coordinate pair, passes the raw response through the Moshi-based debug
 * adapter, unwraps it with a mapper and then applies the shared schedulers. Config calls return
 * the data list as it is. Zone calls also join each GeoJSON feature with the response meta to pick
 * its render strategy. A response without data, or a zone response without meta, fails the Single
 * with an error.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.GeoJsonParkingFeatureCollectionDTO
import com.aldenor.app.dto.GeoJsonParkingMetaDTO
import com.aldenor.app.dto.ParkingConfigDTO
import com.aldenor.app.model.Parking
import app.rx.applySchedulers
import com.aldenor.network.api.debugParseAdapter
import com.aldenor.network.api.debugParseResponseAdapter
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.PlatformApiResponse
import app.config3.AuthorizationFlag
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Tag

internal class ParkingApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi
    ) {

    /**
     * Both endpoint paths start with a slash, so Retrofit resolves them from the host root rather
     * than from any path in the base URL.
     */
    private val parkingApi = retrofit.create<ParkingApi>()

    interface ParkingApi {

        @GET("/v1/parking/config")
        fun getParkingConfig(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double,
            @Query("include") include: String?,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiDataResponse<List<ParkingConfigDTO>>>

        @Headers("Accept: application/geo+json")
        @GET("/v1/parking/zone")
        fun getParkingZones(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): Single<PlatformApiResponse<GeoJsonParkingMetaDTO, GeoJsonParkingFeatureCollectionDTO>>
    }

    /**
     * Passes null for include, and Retrofit leaves out null query values, so this request carries
     * only lat and lng.
     */
    fun fetchParkingConfig(
        latitude: Double,
        longitude: Double
    ): Single<List<ParkingConfigDTO>> = parkingApi.getParkingConfig(latitude, longitude, null)
        .debugParseAdapter(moshi)
        .map(ParkingConfigListMapper)
        .applySchedulers()

    /**
     * Sends include=proximity; for example, lat 52.5 and lng 13.4 produce
     * /v1/parking/config?lat=52.5&lng=13.4&include=proximity.
     */
    fun fetchProximityParkingConfig(
        latitude: Double,
        longitude: Double
    ): Single<List<ParkingConfigDTO>> = parkingApi.getParkingConfig(latitude, longitude, include = "proximity")
        .debugParseAdapter(moshi)
        .map(ParkingProximityConfigMapper)
        .applySchedulers()

    fun fetchParkingZones(
        latitude: Double,
        longitude: Double
    ): Single<List<Parking>> = parkingApi.getParkingZones(latitude, longitude)
        .debugParseResponseAdapter(moshi)
        .map { mapToZoneList(it) }
        .applySchedulers()

    private fun mapToZoneList(response: PlatformApiResponse<GeoJsonParkingMetaDTO, GeoJsonParkingFeatureCollectionDTO>): List<Parking> {
        val geoJsonResponse = response.data!!
        val geoJsonResponseMeta = response.meta!!
        // Each feature's render strategy is looked up in the meta by the name of that feature's
        // properties type, one lookup per feature; an empty feature list yields an empty list.
        return geoJsonResponse.features.map { geoJsonParking ->
            geoJsonParking.toGeoZone(geoJsonResponseMeta.getRenderStrategy(geoJsonParking.properties.type.name))
        }
    }

    companion object {
        /**
         * Returns the data list unchanged; null data throws inside map, which ends the Single with
         * an error instead of emitting a list.
         */
        private object ParkingConfigListMapper : Function<PlatformApiDataResponse<List<ParkingConfigDTO>>, List<ParkingConfigDTO>> {

            override fun apply(response: PlatformApiDataResponse<List<ParkingConfigDTO>>): List<ParkingConfigDTO> {
                return response.data!!
            }
        }

        /**
         * Unwraps the proximity response the same way as the plain config mapper, with the same
         * failure on null data.
         */
        private object ParkingProximityConfigMapper : Function<PlatformApiDataResponse<List<ParkingConfigDTO>>, List<ParkingConfigDTO>> {

            override fun apply(response: PlatformApiDataResponse<List<ParkingConfigDTO>>): List<ParkingConfigDTO> {
                return response.data!!
            }
        }
    }
}
