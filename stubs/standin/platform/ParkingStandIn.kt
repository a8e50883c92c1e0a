// Part of the platform stand-in server (PlatformServer): the parking calls under /v1/parking, and where a ride may
// end. The stand-in keeps one city: its business area (the whole world until a test bounds it) and the zones a test
// adds (a centre and a radius each: mandatory or bonus parking, no parking, or parking recognition). A city with a mandatory zone is
// restricted; the configuration, restriction and nearest spot are worked out from the location asked for, and a
// ride's end is refused as the platform refuses it: outside the business area until the rider confirms the
// relocation fee, in a no-parking zone unless the rider overrides it, in a parking recognition zone without a picture
// of the parked vehicle, outside every mandatory zone of a restricted city.
package standin.platform

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos
import kotlin.math.sqrt

internal class ParkingStandIn(private val relocationFee: String, private val currency: String) {
    data class Zone(val id: String, val mandatory: Boolean, val lat: Double, val lng: Double, val radiusMeters: Double,
        val noParking: Boolean = false, val recognition: Boolean = false)

    private val zones = CopyOnWriteArrayList<Zone>()

    /** The business area: south, west, north and east edges. */
    @Volatile
    var businessArea = doubleArrayOf(-90.0, -180.0, 90.0, 180.0)

    fun addZone(zone: Zone) = zones.add(zone)

    private val parkingZones get() = zones.filterNot { it.noParking || it.recognition }

    private fun inBusinessArea(lat: Double, lng: Double) =
        lat in businessArea[0]..businessArea[2] && lng in businessArea[1]..businessArea[3]

    /**
     * The platform's refusal (status and body) of a ride's end at the vehicle's position, or null where it may end;
     * [body] is the end request, whose confirmed relocation fee and overridden no-parking zone let the ride end. A no-parking
     * zone may be overridden where the position's accuracy reaches out of it.
     */
    fun refuseEnd(lat: Double, lng: Double, body: String): Pair<Int, String>? {
        fun sent(name: String) = Regex("\"$name\"\\s*:\\s*true").containsMatchIn(body)
        val mandatory = parkingZones.filter { it.mandatory }
        val npz = zones.firstOrNull { it.noParking && distance(lat, lng, it) <= it.radiusMeters }
        // The position's accuracy (metres; the end location's comes first in the request) reaching out of the zone: the rider may override it.
        val accuracy = ACCURACY.find(body)?.groupValues?.get(1)?.toDoubleOrNull() ?: 0.0
        return when {
            !inBusinessArea(lat, lng) && !sent("confirmPaymentForGalriRix") -> 422 to refusal("PaymentConfirmationNeeded",
                """"cost":{"relocation":{"amount":"$relocationFee","currency":"$currency"}}""")
            npz != null && !sent("overrideNpzError") -> 422 to refusal("VehicleInNoParkingZone",
                """"npzErrorCanBeOverridden":${distance(lat, lng, npz) + accuracy > npz.radiusMeters}""")
            zones.any { it.recognition && distance(lat, lng, it) <= it.radiusMeters } && !sent("ignoreParkingRecognition") &&
                "name=\"image\"" !in body -> 422 to refusal("VehicleInParkingRecognitionZone", "")
            mandatory.isNotEmpty() && mandatory.none { distance(lat, lng, it) <= it.radiusMeters } ->
                422 to refusal("VehicleOutOfMandatoryParkingZone", """"parkingSpotId":"${mandatory.minBy { distance(lat, lng, it) }.id}"""")
            else -> null
        }
    }

    private fun refusal(code: String, meta: String) =
        """{"errors":[{"status":"422","code":"$code","title":"$code","detail":"the ride cannot end here","meta":{$meta}}]}"""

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
                parkingZones.minByOrNull { distance(lat, lng, it) }?.takeIf { distance(lat, lng, it) <= buffer + it.radiusMeters }
                    ?.let { 200 to """{"data":{"id":"${it.id}","rootZone":"city","location":{"center":{"lat":${it.lat},"lng":${it.lng}}}}}""" }
                    ?: (404 to error("404", "no parking spot within $buffer m"))
            }
            else -> null
        }
    }

    private fun configs(lat: Double, lng: Double, withProximity: Boolean): String {
        val configs = mutableListOf<String>()
        if (parkingZones.any { it.mandatory }) configs += """{"id":"MANDATORY_PARKING","attributes":null}"""
        val closestBonus = parkingZones.filterNot { it.mandatory }.minByOrNull { distance(lat, lng, it) }
        if (closestBonus != null) {
            val distance = distance(lat, lng, closestBonus)
            val proximity = if (!withProximity) "null" else
                """{"inZone":${distance <= closestBonus.radiusMeters},"closestZone":{"distanceInMeters":${distance.toInt()},"incentives":[]}}"""
            configs += """{"id":"BONUS_PARKING","attributes":{"incentiveClusters":[],"proximity":$proximity,"capacities":{}}}"""
        }
        return configs.joinToString(",")
    }

    private fun restriction(lat: Double, lng: Double): String {
        val inside = parkingZones.firstOrNull { distance(lat, lng, it) <= it.radiusMeters }
        return when {
            !inBusinessArea(lat, lng) -> """{"parkingAllowed":false,"zoneType":"OutOFBusinessZone"}"""
            zones.any { it.noParking && distance(lat, lng, it) <= it.radiusMeters } -> """{"parkingAllowed":false,"zoneType":"NoParkingZone"}"""
            inside?.mandatory == true -> """{"parkingAllowed":true,"zoneType":"MandatoryParkingZone"}"""
            parkingZones.any { it.mandatory } -> """{"parkingAllowed":false,"zoneType":"MandatoryParkingZone"}"""
            else -> """{"parkingAllowed":true,"zoneType":"FreeFloating"}"""
        }
    }

    /** Metres between the location and the zone's centre (flat-earth, fine at city scale). */
    private fun distance(lat: Double, lng: Double, zone: Zone): Double {
        val dy = (lat - zone.lat) * 111_320.0
        val dx = (lng - zone.lng) * 111_320.0 * cos(Math.toRadians(lat))
        return sqrt(dx * dx + dy * dy)
    }

    private companion object {
        val ACCURACY = Regex("\"accuracy\"\\s*:\\s*([0-9.]+)")
    }

    private fun error(status: String, detail: String) = """{"errors":[{"status":"$status","title":"ValidationError","detail":"$detail"}]}"""
}
