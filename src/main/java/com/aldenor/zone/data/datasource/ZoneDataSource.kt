/*
 * Declares the zone operations as RxJava Singles: zone config by id, root zone id, zone lists, geo
 * rules and the nearest city config by coordinates.
 */
package com.aldenor.zone.data.datasource

import com.aldenor.shell.model.Zone
import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import io.reactivex.Single
import zone.ZoneConfig

internal interface ZoneDataSource {
    /**
     * Callers that omit isAuthorized request the config with the authorization flag set to true.
     */
    fun getZoneConfig(zoneId: String, isAuthorized: Boolean = true): Single<ZoneConfig>
    fun getRootZoneId(
        lat: Double,
        lng: Double,
    ): Single<String>
    /**
     * filterZones restricts the zone types returned. An empty list applies no type filter in
     * GeoZoneApiDataSource.
     */
    fun getZones2(
        lat: Double,
        lng: Double,
        filterZones: List<String>,
    ): Single<List<Zone>>
    fun getGeoRules2(lat: Double, lng: Double): Single<List<GeoRuleDTO>>
    fun getNearestCityConfig(lat: Double, lng: Double): Single<NearestCityConfig>
}
