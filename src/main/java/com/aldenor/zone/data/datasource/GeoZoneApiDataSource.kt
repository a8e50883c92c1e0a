/*
 * Implements ZoneDataSource over a Retrofit ZoneApi. Each public call makes one HTTP GET, passes
 * the Single through mapDataResponseErrors tagged with an operation name, and unwraps the
 * response's data with a mapper object. It then subscribes on the IO scheduler. The mappers use !!
 * on data, so a response without data becomes a NullPointerException, which RxJava delivers as the
 * Single's error. Zone lists are built from GeoJSON features, and zones of unknown type are
 * dropped.
 */
package com.aldenor.zone.data.datasource

import app.config3.AuthorizationFlag
import app.errors.mapDataResponseErrors
import app.pricing.parse.nullIfEmpty
import app.schedulers.SchedulerProvider
import com.aldenor.shell.dto.GeoJsonFeatureCollectionDTO
import com.aldenor.shell.dto.GeoJsonFeatureDTO
import com.aldenor.shell.dto.IncentiveDTO
import com.aldenor.shell.dto.VehicleDTO
import com.aldenor.shell.model.GeoZone
import com.aldenor.shell.model.Zone
import com.aldenor.shell.model.ZoneType
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import com.aldenor.shell.network.api.dto.platform.ResponseIdElement
import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import com.aldenor.zone.data.dto.RootZoneIdDTO
import com.aldenor.zone.data.dto.ZoneConfigDTO
import io.reactivex.Single
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import zone.ZoneConfig

internal class GeoZoneApiDataSource(
    retrofit: Retrofit,
    private val moshi: Moshi,
    private val schedulerProvider: SchedulerProvider,
) : ZoneDataSource {
    /**
     * The Retrofit proxy is created once per instance and shared by every call.
     */
    private val api = retrofit.create(ZoneApi::class.java)

    override fun getZoneConfig(zoneId: String, isAuthorized: Boolean): Single<ZoneConfig> =
        api.getZoneConfig(zoneId, AuthorizationFlag(isAuthorized))
            .mapDataResponseErrors(moshi, "getZoneConfig")
            .map(ZoneConfigMapper)
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * The search radius is always the fixed 100000 metres. Callers cannot change it.
     */
    override fun getGeoRules2(lat: Double, lng: Double): Single<List<GeoRuleDTO>> =
        api.getGeoRules(lat, lng, radius = ZONE_GEO_RULES_RADIUS_METERS)
            .mapDataResponseErrors(moshi, "getGeoRules")
            .map(GeoRulesMapper)
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun getZones2(
        lat: Double,
        lng: Double,
        filterZones: List<String>,
    ): Single<List<Zone>> {
        // The filter list is joined with commas, for example ["A","B"] becomes "A,B". An empty
        // list joins to "", and the result goes through nullIfEmpty before it becomes the "type"
        // query value. Retrofit leaves out a query parameter whose value is null.
        return mapZonesResponse(
            api.getZones(
                lat = lat,
                lng = lng,
                filterZones = filterZones.joinToString(",").nullIfEmpty(),
            )
        )
    }

    /**
     * Returns the response's data unchanged. Null data throws inside map.
     */
    object NearestCityConfigMapper : Function1<PlatformApiDataResponse<NearestCityConfig>, NearestCityConfig> {
        override fun invoke(response: PlatformApiDataResponse<NearestCityConfig>): NearestCityConfig {
            return response.data!!
        }
    }

    object GeoRulesMapper : Function1<PlatformApiDataResponse<List<GeoRuleDTO>>, List<GeoRuleDTO>> {
        override fun invoke(response: PlatformApiDataResponse<List<GeoRuleDTO>>): List<GeoRuleDTO> {
            return response.data!!
        }
    }

    override fun getNearestCityConfig(lat: Double, lng: Double): Single<NearestCityConfig> =
        api.getNearestCityConfig(lat, lng)
            .mapDataResponseErrors(moshi, "getNearestCityConfig")
            .map(NearestCityConfigMapper)
            .subscribeOn(schedulerProvider.ioScheduler)

    override fun getRootZoneId(lat: Double, lng: Double): Single<String> =
        api.getRootZoneId(lat, lng)
            .mapDataResponseErrors(moshi, "getRootZoneId")
            .map(RootZoneIdMapper)
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * The steps run in order: error mapping, then GeoJSON-to-GeoZone conversion with filtering,
     * then widening to List<Zone>. All of them are subscribed on the IO scheduler.
     */
    private fun mapZonesResponse(zones: Single<PlatformApiDataResponse<GeoJsonFeatureCollectionDTO>>): Single<List<Zone>> {
        return zones
            .mapDataResponseErrors(moshi, "getZones")
            .map(GeoZoneFeatureMapper)
            .map(object : Function1<List<GeoZone>, List<Zone>> {
                // Workaround for covariance of generic types
                override fun invoke(geoZones: List<GeoZone>) = geoZones.castToZones()
            })
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Fills every absent attribute with a default. For example, null attributes give
     * ZoneConfig(id, shutdownEnabled=false, shutdownTime=null, wakeupEnabled=false,
     * wakeupStartTime=null, [], pricing=null, DalvaLiaConfig([], false)).
     */
    object ZoneConfigMapper :
        Function1<PlatformApiDataResponse<ResponseIdElement<ZoneConfigDTO>>, ZoneConfig> {
        override fun invoke(response: PlatformApiDataResponse<ResponseIdElement<ZoneConfigDTO>>): ZoneConfig {
            val dto = response.data!!
            val attrs = dto.attributes
            return ZoneConfig(
                zoneId = dto.id,
                shutdownEnabled = attrs?.shutdownEnabled ?: false,
                shutdownTime = attrs?.shutdownTime,
                wakeupEnabled = attrs?.wakeupEnabled ?: false,
                wakeupStartTime = attrs?.wakeupStartTime,
                availableVehicleTypes = attrs?.vehicleTypes.orEmpty().map {
                    // Each vehicle type entry is parsed through VehicleDTO.parseVehicleType. A
                    // missing tempShutDown counts as false.
                    ZoneConfig.AvailableVehicleTypeStatus(
                        id = VehicleDTO.parseVehicleType(it.type),
                        temporaryShutdown = it.tempShutDown ?: false,
                    )
                },
                pricing = attrs?.pricing?.toCurrencyModel(),
                dalvaLia = attrs?.dalvaLia.run {
                    ZoneConfig.DalvaLiaConfig(
                        incentives = this?.incentives.orEmpty().map(IncentiveDTO::toModel),
                        isDalvaLiaEnabled = this?.isDalvaLiaEnabled ?: false,
                    )
                }
            )
        }
    }

    /**
     * Converts every feature to a GeoZone and then drops those with ZoneType.UNKNOWN. For example,
     * three features with one of unknown type yield two zones.
     */
    object GeoZoneFeatureMapper :
        Function1<PlatformApiDataResponse<GeoJsonFeatureCollectionDTO>, List<GeoZone>> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(zoneDTO: PlatformApiDataResponse<GeoJsonFeatureCollectionDTO>): List<GeoZone> {
            return zoneDTO.data!!.features.map(GeoJsonFeatureDTO::toGeoZone)
                .filter { it.zoneType != ZoneType.UNKNOWN }
        }
    }

    object RootZoneIdMapper : Function1<PlatformApiDataResponse<RootZoneIdDTO>, String> {
        override fun invoke(response: PlatformApiDataResponse<RootZoneIdDTO>): String {
            // Only the id of the root zone DTO is kept.
            return response.data!!.id
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun List<Zone>.castToZones(): List<Zone> = this as List<Zone>

    companion object {
        private const val ZONE_GEO_RULES_RADIUS_METERS = 100000
    }

    /**
     * Every path starts with "/", so Retrofit resolves it against the host root and not against
     * any path in the base URL. getZones is the only endpoint that asks for application/geo+json
     * and that defaults isActive to true.
     */
    interface ZoneApi {
        @GET("/zone")
        @Headers("Accept: application/geo+json")
        fun getZones(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("type") filterZones: String?,
            @Query("isActive") isActive: Boolean = true,
        ): Single<PlatformApiDataResponse<GeoJsonFeatureCollectionDTO>>

        @GET("/v1/zone/{id}/config")
        fun getZoneConfig(
            @Path("id") zoneId: String,
            @Tag customerAuth: AuthorizationFlag,
        ): Single<PlatformApiDataResponse<ResponseIdElement<ZoneConfigDTO>>>

        @GET("/v1/zone/geo-rules")
        fun getGeoRules(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("radius") radius: Int,
        ): Single<PlatformApiDataResponse<List<GeoRuleDTO>>>

        @GET("/v1/zone/nearest-city-config")
        fun getNearestCityConfig(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
        ): Single<PlatformApiDataResponse<NearestCityConfig>>

        @GET("/v1/zone/root")
        fun getRootZoneId(
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
        ): Single<PlatformApiDataResponse<RootZoneIdDTO>>
    }
}
