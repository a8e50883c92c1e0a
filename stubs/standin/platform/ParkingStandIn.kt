// Part of the platform stand-in server (PlatformServer): the parking calls under /v1/parking. The
// stand-in keeps one city: the parking zones a test adds (a centre and a radius each, mandatory or
// bonus parking). A city with a mandatory zone is restricted; the configuration, restriction and
// nearest spot are worked out from the location asked for.
package standin.platform

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos
import kotlin.math.sqrt

internal class ParkingStandIn {
    data class Zone(val id: String, val mandatory: Boolean, val lat: Double, val lng: Double, val radiusMeters: Double)

    private val zones = CopyOnWriteArrayList<Zone>()

    fun addZone(zone: Zone) = zones.add(zone)

    /** Answers a request under /v1/parking, or null for any other path. */
    fun answer(method: String, path: String, query: String?): Pair<Int, String>? {
        if (!path.startsWith("/v1/parking/")) return null
        val params = query.orEmpty().split('&').mapNotNull {
            it.split('=', limit = 2).takeIf { pair -> pair.size == 2 }?.let { (k, v) -> k to v }
        }.toMap()
        val lat = params["lat"]?.toDoubleOrNull()
        val lng = params["lng"]?.toDoubleOrNull()
        if (method != "GET") return 405 to error("405", "$method not allowed")
        if (lat == null || lng == null) return 400 to error("400", "lat and lng missing")
        return when (path.trimEnd('/')) {
            "/v1/parking/config" -> 200 to """{"data":[${configs(lat, lng, params["include"] == "proximity")}]}"""
            "/v1/parking/restriction" -> 200 to """{"data":${restriction(lat, lng)}}"""
            "/v1/parking/spot" -> {
                val buffer = params["buffer"]?.toDoubleOrNull() ?: 0.0
                zones.minByOrNull { distance(lat, lng, it) }?.takeIf { distance(lat, lng, it) <= buffer + it.radiusMeters }
                    ?.let { 200 to """{"data":{"id":"${it.id}","rootZone":"city","location":{"center":{"lat":${it.lat},"lng":${it.lng}}}}}""" }
                    ?: (404 to error("404", "no parking spot within $buffer m"))
            }
            else -> null
        }
    }

    private fun configs(lat: Double, lng: Double, withProximity: Boolean): String {
        val configs = mutableListOf<String>()
        if (zones.any { it.mandatory }) configs += """{"id":"MANDATORY_PARKING","attributes":null}"""
        val closestBonus = zones.filterNot { it.mandatory }.minByOrNull { distance(lat, lng, it) }
        if (closestBonus != null) {
            val distance = distance(lat, lng, closestBonus)
            val proximity = if (!withProximity) "null" else
                """{"inZone":${distance <= closestBonus.radiusMeters},"closestZone":{"distanceInMeters":${distance.toInt()},"incentives":[]}}"""
            configs += """{"id":"BONUS_PARKING","attributes":{"incentiveClusters":[],"proximity":$proximity,"capacities":{}}}"""
        }
        return configs.joinToString(",")
    }

    private fun restriction(lat: Double, lng: Double): String {
        val inside = zones.firstOrNull { distance(lat, lng, it) <= it.radiusMeters }
        return when {
            inside?.mandatory == true -> """{"parkingAllowed":true,"zoneType":"MandatoryParkingZone"}"""
            zones.any { it.mandatory } -> """{"parkingAllowed":false,"zoneType":"MandatoryParkingZone"}"""
            else -> """{"parkingAllowed":true,"zoneType":"FreeFloating"}"""
        }
    }

    /** Metres between the location and the zone's centre (flat-earth, fine at city scale). */
    private fun distance(lat: Double, lng: Double, zone: Zone): Double {
        val dy = (lat - zone.lat) * 111_320.0
        val dx = (lng - zone.lng) * 111_320.0 * cos(Math.toRadians(lat))
        return sqrt(dx * dx + dy * dy)
    }

    private fun error(status: String, detail: String) = """{"errors":[{"status":"$status","title":"ValidationError","detail":"$detail"}]}"""
}
