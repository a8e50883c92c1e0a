// Part of the platform stand-in server (PlatformServer): the vehicle calls, the vehicles of an area
// (/v2/vehicle), one vehicle by code (/v1 and /v2 /vehicle/code/{code}), its bell (.../flash) and a scanned
// code (.../scanned). The stand-in keeps the fleet a test puts on the street.
package standin.platform

import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.sqrt

internal class VehiclesStandIn {
    data class Vehicle(val id: String, val code: Int, val type: String, val lat: Double, val lng: Double, val batteryLevel: Int,
        val isRentable: Boolean)

    private val fleet = ConcurrentHashMap<Int, Vehicle>()

    fun add(vehicle: Vehicle) {
        fleet[vehicle.code] = vehicle
    }

    /** The fleet's vehicle of that id, or null. */
    fun byId(id: String): Vehicle? = fleet.values.firstOrNull { it.id == id }

    /** The types of the fleet's vehicles in a zone (all of them are in the stand-in's one city). */
    fun types(zoneId: String): List<String> = if (zoneId == ZONE) fleet.values.map { it.type }.distinct() else emptyList()

    /** Answers a vehicle request, or null for any other path. */
    fun answer(method: String, path: String, query: String?): Pair<Int, String>? {
        if (method == "GET" && path == "/v2/vehicle") {
            val params = query.orEmpty().split('&').mapNotNull {
                it.split('=', limit = 2).takeIf { pair -> pair.size == 2 }?.let { (k, v) -> URLDecoder.decode(k, "UTF-8") to v }
            }
            val lat = params.firstOrNull { it.first == "lat" }?.second?.toDoubleOrNull()
            val lng = params.firstOrNull { it.first == "lng" }?.second?.toDoubleOrNull()
            val radius = params.firstOrNull { it.first == "radius" }?.second?.toDoubleOrNull()
            if (lat == null || lng == null || radius == null) return 400 to error("400", "lat, lng and radius are needed")
            val types = params.filter { it.first == "type[]" }.map { it.second }
            val near = fleet.values.filter { distance(lat, lng, it) <= radius && (types.isEmpty() || it.type in types) }
            return 200 to """{"data":[${near.joinToString(",") { element(it) }}]}"""
        }
        val match = CODE_PATH.matchEntire(path) ?: return null
        val vehicle = fleet[match.groupValues[1].toInt()] ?: return 404 to error("404", "no vehicle with code ${match.groupValues[1]}")
        return when (method to match.groupValues[2]) {
            "GET" to "" -> 200 to """{"data":${element(vehicle)}}"""
            "POST" to "/flash" -> 200 to "{}"
            "POST" to "/scanned" -> 204 to ""
            else -> 405 to error("405", "$method not allowed")
        }
    }

    /** The vehicle as the platform sends it (also a rental's vehicle, RentalsStandIn). */
    fun element(v: Vehicle) = """{"id":"${v.id}","attributes":{"id":"${v.id}","batteryLevel":${v.batteryLevel},""" +
        """"lat":${v.lat},"lng":${v.lng},"code":${v.code},"isRentable":${v.isRentable},"iotVendor":"okai","zoneId":"$ZONE",""" +
        """"vehicleType":"${v.type}","hasHelmetBox":false,"hasHelmet":false,"licencePlate":null,"currentRangeMeters":${v.batteryLevel * 400.0}}}"""

    /** Metres between the location and the vehicle (flat-earth, fine at city scale). */
    private fun distance(lat: Double, lng: Double, vehicle: Vehicle): Double {
        val dy = (lat - vehicle.lat) * 111_320.0
        val dx = (lng - vehicle.lng) * 111_320.0 * cos(Math.toRadians(lat))
        return sqrt(dx * dx + dy * dy)
    }

    private fun error(status: String, detail: String) = """{"errors":[{"status":"$status","title":"ValidationError","detail":"$detail"}]}"""

    private companion object {
        const val ZONE = "city"
        val CODE_PATH = Regex("/v[12]/vehicle/code/(\\d+)(/flash|/scanned)?")
    }
}
