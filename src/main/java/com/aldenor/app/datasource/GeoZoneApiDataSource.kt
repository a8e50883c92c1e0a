/*
 * Fetches zone data from the platform API through Retrofit and turns each response into app
 * models. Each public call builds a chain: the Retrofit Single goes into
 * ApiCallAdapters.mapApiErrors, then through one or two private mapper objects, and
 * ObservableUtils.applySchedulers wraps the whole chain. The two zone list calls share
 * GeoZoneFeatureMapper and ZoneListMapper and differ only in the endpoint they hit. The root id
 * and config lookups each use their own mapper.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.dto.GeoJsonFeatureCollectionDTO
import com.aldenor.app.dto.RootZoneIdDTO
import com.aldenor.app.dto.VehicleDTO
import com.aldenor.app.dto.ZoneConfigDTO
import com.aldenor.app.model.GeoZone
import com.aldenor.app.model.Zone
import com.aldenor.app.model.ZoneConfig
import com.aldenor.app.model.ZoneType
import com.aldenor.app.utils.ObservableUtils
import com.aldenor.app.utils.StringUtils
import com.aldenor.app.utils.ZoneUtils
import com.aldenor.network.api.ApiCallAdapters
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.ResponseIdElement
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

class GeoZoneApiDataSource(retrofit: Retrofit, private val moshi: Moshi) : GeoZoneDataSource {
    private val zoneApi = retrofit.create(ZoneApi::class.java)

    private interface ZoneApi {

        // The path is absolute, so Retrofit resolves it from the host root of the base URL.
        // isActive defaults to true, so callers that omit it send isActive=true.
        @GET("/zone")
        @Headers("Accept: application/geo+json")
        fun getZones(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("type") type: String,
            @Query("isActive") isActive: Boolean = true
        ): io.reactivex.Single<PlatformApiDataResponse<GeoJsonFeatureCollectionDTO>>

        // Takes the same query as getZones, but against the v2 path and with no isActive
        // parameter.
        @GET("/v2/zone")
        @Headers("Accept: application/geo+json")
        fun getZonesV2(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("type") type: String,
        ): io.reactivex.Single<PlatformApiDataResponse<GeoJsonFeatureCollectionDTO>>

        @GET("/v1/zone/root")
        fun getRootZoneId(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
        ): io.reactivex.Single<PlatformApiDataResponse<RootZoneIdDTO>>

        // zoneId fills the {id} path segment. The config comes wrapped in a ResponseIdElement,
        // whose id ZoneConfigMapper copies into the model.
        @GET("/v1/zone/{id}/config")
        fun getZoneConfig(
            @Path("id") zoneId: String
        ): io.reactivex.Single<PlatformApiDataResponse<ResponseIdElement<ZoneConfigDTO>>>
    }

    /**
     * filterZones is joined with commas before StringUtils.toQueryValue, so a list holding a and b
     * is passed to it as "a,b".
     */
    override fun fetchZones(latitude: Double, longitude: Double, filterZones: List<String>): io.reactivex.Single<List<Zone>> {
        return ObservableUtils.applySchedulers(
            ApiCallAdapters.mapApiErrors(zoneApi.getZonesV2(latitude, longitude, StringUtils.toQueryValue(filterZones.joinToString(","))), moshi)
                .map(GeoZoneFeatureMapper)
                .map(ZoneListMapper)
        )
    }

    /**
     * Uses the same chain as fetchZones but calls the unversioned /zone endpoint, leaving isActive
     * at its default of true.
     */
    override fun fetchLegacyZones(latitude: Double, longitude: Double, filterZones: List<String>): io.reactivex.Single<List<Zone>> {
        return ObservableUtils.applySchedulers(
            ApiCallAdapters.mapApiErrors(zoneApi.getZones(latitude, longitude, StringUtils.toQueryValue(filterZones.joinToString(","))), moshi)
                .map(GeoZoneFeatureMapper)
                .map(ZoneListMapper)
        )
    }

    /**
     * Like the zone list calls, this and getZoneConfig pass through ApiCallAdapters.mapApiErrors
     * with moshi before mapping.
     */
    override fun getRootZoneId(latitude: Double, longitude: Double): io.reactivex.Single<String> {
        return ObservableUtils.applySchedulers(
            ApiCallAdapters.mapApiErrors(zoneApi.getRootZoneId(latitude, longitude), moshi)
                .map(RootZoneIdMapper)
        )
    }

    override fun getZoneConfig(zoneId: String): io.reactivex.Single<ZoneConfig> {
        return ObservableUtils.applySchedulers(
            ApiCallAdapters.mapApiErrors(zoneApi.getZoneConfig(zoneId), moshi)
                .map(ZoneConfigMapper)
        )
    }

    private object GeoZoneFeatureMapper : io.reactivex.functions.Function<PlatformApiDataResponse<GeoJsonFeatureCollectionDTO>, List<GeoZone>> {
        override fun apply(zoneDTO: PlatformApiDataResponse<GeoJsonFeatureCollectionDTO>): List<GeoZone> {
            // data is asserted non-null, so a response without data throws inside map and the
            // Single fails. Features whose converted zoneType is UNKNOWN are dropped, so five
            // features with one unknown type give four GeoZones.
            return zoneDTO.data!!.features.map {
                it.toGeoZone()
            }
                .filter { it.zoneType != ZoneType.UNKNOWN }
        }
    }

    private object ZoneListMapper : io.reactivex.functions.Function<List<GeoZone>, List<Zone>> {
        override fun apply(it: List<GeoZone>): List<Zone> {
            // The same list is passed as both arguments, so each zone's inner-zone flag is worked
            // out against the zones of this one response.
            return ZoneUtils.updateIsInnerZoneField(it, it)
        }
    }

    private object RootZoneIdMapper : io.reactivex.functions.Function<PlatformApiDataResponse<RootZoneIdDTO>, String> {
        override fun apply(it: PlatformApiDataResponse<RootZoneIdDTO>): String {
            // Keeps only the root zone's id; as in the other mappers, null data throws.
            return it.data!!.id
        }
    }

    private object ZoneConfigMapper : io.reactivex.functions.Function<PlatformApiDataResponse<ResponseIdElement<ZoneConfigDTO>>, ZoneConfig> {
        override fun apply(response: PlatformApiDataResponse<ResponseIdElement<ZoneConfigDTO>>): ZoneConfig {
            return ZoneConfig(
                id = response.data!!.id,
                availableVehicleTypes = response.data!!.attributes?.vehicleTypes.orEmpty().map {
                    ZoneConfig.AvailableVehicleTypeStatus(
                        vehicleType = VehicleDTO.parseVehicleType(it.type),
                        isShoutDown = it.tempShutDown ?: false
                    )
                }
            )
        }
    }
}
