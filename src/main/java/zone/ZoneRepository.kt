/*
 * Declares zone data access for config state, nearest city, the selected zone id as an Option, and
 * geo rules. It also covers loading a config by root zone id, refreshing and clearing the cache.
 */
package zone

import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import io.reactivex.Single
import app.option.Option

interface ZoneRepository {
    fun observeZoneState(): Single<ZoneConfigResult>
    fun observeNearestCity(): Single<NearestCityConfig>
    fun refresh()
    fun observeSelectedZone(): Single<Option<String>>
    fun observeGeoRules(): Single<List<GeoRuleDTO>>
    fun loadZoneConfig(rootZoneId: String): Single<ZoneConfigResult>
    fun clearCache()
}
