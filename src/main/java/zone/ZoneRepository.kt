package zone

import com.aldenor.zone.contract.GeoRuleDTO
import com.aldenor.zone.contract.NearestCityConfig
import io.reactivex.b0
import app.option.Option

/**
 * Streams of zone data; observeSelectedZone emits an empty Option when no zone is selected.
 */
interface ZoneRepository {
    fun observeZoneState(): b0<ZoneConfigResult>
    fun observeNearestCity(): b0<NearestCityConfig>
    fun refresh()
    fun observeSelectedZone(): b0<Option<String>>
    fun observeGeoRules(): b0<List<GeoRuleDTO>>
    /**
     * Loads the configuration for the given root zone id, which can emit ZoneConfigLoading before
     * Success.
     */
    fun loadZoneConfig(rootZoneId: String): b0<ZoneConfigResult>
    fun clearCache()
}
