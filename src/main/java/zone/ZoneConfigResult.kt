/*
 * A zone config load is either still loading or a success carrying the config. There is no failure
 * case.
 */
package zone

sealed class ZoneConfigResult {
    object ZoneConfigLoading : ZoneConfigResult()
    data class Success(val zoneConfig: ZoneConfig) : ZoneConfigResult()
}
