// Part of the platform stand-in server (PlatformServer): the rider's battery swap under /v1/user-battery-swap.
// It keeps one swap at a time: POST starts it (the ride paused before the swap), /proceed moves it on
// (the vehicle ejects its battery; once the rider confirms it is out, the battery may go into a pod),
// /pod/{podId}/eject-battery has a pod eject a charged one, /audit has it eject that one again, and
// /current/state reads it: a battery that is ejecting is out by the next read, and once the second
// battery is in, the next read finds the vehicle paused after the swap (/proceed completes it). The
// rider putting a battery in is a test's own call (batteryInserted); /proceed then takes the other
// one. The swap spots (hosts) are those a test adds (addHost), each read by its id (/host/{id}) with its distance
// from the rider. A free swap ride (/swap-rental/start) is a ride (RentalsStandIn, as POST /v1/rental/start) that
// the hosts within reach of its start are suggested for (none within reach: refused); /swap-rental/current reads it
// while the ride runs, and /swap-rental/end ends the ride. Errors carry the platform's error codes.
package standin.platform

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.sqrt

class BatterySwapStandIn internal constructor(private val rentals: (method: String, path: String, body: String) -> Pair<Int, String>?) {
    /** A swap spot: where it is and how many charged batteries it holds. */
    data class Host(val id: String, val name: String, val lat: Double, val lng: Double, val address: String, val batteries: Int)

    private var state: String? = null
    private val hosts = ConcurrentHashMap<String, Host>()

    /** The running free swap ride's rental id and the hosts suggested at its start. */
    private var swapRental: Pair<String, List<Host>>? = null

    /** Set only by a test: puts a swap spot in the city. */
    fun addHost(host: Host) {
        hosts[host.id] = host
    }

    /** Answers a request under /v1/user-battery-swap, or null for any other path. */
    @Synchronized
    fun answer(method: String, path: String, query: String?, body: String): Pair<Int, String>? {
        val route = path.removePrefix("/")
        if (!route.startsWith(PREFIX)) return null
        val rest = route.removePrefix(PREFIX)
        val current = state
        return when {
            method == "GET" && rest.startsWith("/host/") -> {
                val host = hosts[rest.removePrefix("/host/")] ?: return 404 to error("HostNotFound", rest)
                val at = query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=', "").toDoubleOrNull() }
                val lat = at["lat"] ?: return 400 to error("ValidationError", "lat missing")
                val lng = at["lng"] ?: return 400 to error("ValidationError", "lng missing")
                200 to """{"data":{"id":"${host.id}","name":"${host.name}","lat":${host.lat},"lng":${host.lng},"address":"${host.address}",""" +
                    """"imageUrl":null,"distance":${metres(lat, lng, host)},"numOfAvailableBatteries":${host.batteries},"isAvailable":${host.batteries > 0},""" +
                    """"isOpen":true,"isAlwaysOpen":true,"openUntil":null,"nextOpening":null,"estimatedTimeToReachHost":${minutes(lat, lng, host)}}}"""
            }
            method == "POST" && rest == "/swap-rental/start" -> {
                val lat = LAT.find(body)?.groupValues?.get(1)?.toDouble() ?: return 400 to error("ValidationError", "start location missing")
                val lng = LNG.find(body)?.groupValues?.get(1)?.toDouble() ?: return 400 to error("ValidationError", "start location missing")
                val near = hosts.values.filter { minutes(lat, lng, it) <= MAX_MINUTES_TO_HOST }.sortedBy { metres(lat, lng, it) }
                if (near.isEmpty()) return 422 to error("NoSwapHostNearby", "no swap spot within $MAX_MINUTES_TO_HOST minutes")
                val (status, ride) = rentals("POST", "/v1/rental/start", body)!!
                if (status != 201) return status to ride
                swapRental = RENTAL_ID.find(ride)!!.groupValues[1] to near
                201 to """{"meta":{"suggestedHosts":${suggested(near, lat, lng)}},""" + ride.removePrefix("{")
            }
            method == "GET" && rest == "/swap-rental/current" -> {
                val (rentalId, near) = swapRental?.takeIf { rentals("GET", "/v1/rental/current", "")!!.second.contains(it.first) }
                    ?: return 404 to error("SwapRentalNotFound", "no free swap ride")
                200 to """{"data":{"id":"$rentalId","attributes":{"suggestedHosts":${suggested(near, null, null)}}}}"""
            }
            method == "POST" && rest == "/swap-rental/end" -> {
                val rentalId = swapRental?.first ?: return 404 to error("SwapRentalNotFound", "no free swap ride")
                val (status, ride) = rentals("POST", "/v1/rental/$rentalId/end", "{}")!!
                if (status != 200) return status to ride
                swapRental = null
                val vehicle = VEHICLE.find(ride)!!.groupValues
                200 to """{"data":{"id":"$rentalId","attributes":{"rentalId":"$rentalId","vehicle":{"vehicleId":"${vehicle[1]}",""" +
                    """"vehicleCode":"${vehicle[2]}"},"state":"ENDED","startedAt":"${STARTED_AT.find(ride)!!.groupValues[1]}"}}}"""
            }
            method == "POST" && rest == "" -> {
                if (current != null && current !in ENDED) return 409 to error("SwapAlreadyStarted", current)
                if (!body.contains("\"vehicleId\"")) return 400 to error("ValidationError", "vehicle missing")
                state = "VEHICLE_PAUSED_PRE_SWAP"
                201 to swap()
            }
            method == "GET" && rest == "/current/state" -> {
                if (current == null) return 404 to error("SwapNotFound", "no swap")
                val read = swap()
                state = EJECTED_BY_NEXT_READ[current] ?: current
                200 to read
            }
            method == "POST" && rest == "/proceed" -> {
                val next = NEXT[current] ?: return 409 to error("SwapCannotProceed", current ?: "no swap")
                state = next
                204 to ""
            }
            method == "POST" && rest.startsWith("/pod/") && rest.endsWith("/eject-battery") -> {
                if (current != "VEHICLE_BATTERY_EJECTED") return 409 to error("PodCannotEject", current ?: "no swap")
                state = "POD_BATTERY_EJECTING"
                204 to ""
            }
            method == "POST" && rest == "/audit" -> {
                if (current != "POD_BATTERY_EJECTED") return 409 to error("PodCannotEject", current ?: "no swap")
                state = "POD_BATTERY_EJECTING"
                204 to ""
            }
            else -> null
        }
    }

    /** The rider put a battery into the pod ("POD") or the vehicle ("VEHICLE") once the pod's is out. */
    @Synchronized
    fun batteryInserted(into: String) {
        if (state == "POD_BATTERY_EJECTED") state = "${into}_CORRECT_BATTERY_INSERTED_FIRST"
    }

    /** The hosts suggested for a free swap ride, with the time to reach each from where it started (when known). */
    private fun suggested(near: List<Host>, lat: Double?, lng: Double?) = near.joinToString(",", "[", "]") {
        """{"id":"${it.id}","address":"${it.address}","maxTimeToReachHost":$MAX_MINUTES_TO_HOST,"imageUrl":null,"lat":${it.lat},""" +
            """"lng":${it.lng},"name":"${it.name}","estimatedTimeToReachHost":${if (lat != null && lng != null) minutes(lat, lng, it) else null}}"""
    }

    /** Metres from a location to a host (flat-earth, fine at city scale). */
    private fun metres(lat: Double, lng: Double, host: Host): Int {
        val dy = (lat - host.lat) * 111_320.0
        val dx = (lng - host.lng) * 111_320.0 * cos(Math.toRadians(lat))
        return sqrt(dx * dx + dy * dy).toInt()
    }

    /** Minutes to ride from a location to a host, at 15 km/h. */
    private fun minutes(lat: Double, lng: Double, host: Host) = (metres(lat, lng, host) + 249) / 250

    private fun swap() = """{"data":{"type":"battery-swap","attributes":{"state":"$state","incentives":[]}}}"""

    private fun error(code: String, detail: String) = """{"errors":[{"status":"409","code":"$code","title":"$code","detail":"$detail"}]}"""

    private companion object {
        const val PREFIX = "v1/user-battery-swap"
        const val MAX_MINUTES_TO_HOST = 30
        val LAT = Regex("\"lat\"\\s*:\\s*(-?[0-9.]+)")
        val LNG = Regex("\"lng\"\\s*:\\s*(-?[0-9.]+)")
        val RENTAL_ID = Regex("\"data\"\\s*:\\s*\\{\"id\"\\s*:\\s*\"([^\"]+)\"")
        val VEHICLE = Regex("\"vehicleId\"\\s*:\\s*\"([^\"]+)\"\\s*,\\s*\"vehicleCode\"\\s*:\\s*(\\d+)")
        val STARTED_AT = Regex("\"startedAt\"\\s*:\\s*\"([^\"]+)\"")
        val ENDED = setOf("COMPLETED", "FAILED", "ABORTED")
        val NEXT = mapOf(
            "VEHICLE_PAUSED_PRE_SWAP" to "VEHICLE_BATTERY_EJECTING",
            "VEHICLE_BATTERY_EJECTED_CONFIRMATION" to "VEHICLE_BATTERY_EJECTED",
            "POD_CORRECT_BATTERY_INSERTED_FIRST" to "VEHICLE_CORRECT_BATTERY_INSERTED_SECOND",
            "VEHICLE_CORRECT_BATTERY_INSERTED_FIRST" to "POD_CORRECT_BATTERY_INSERTED_SECOND",
            "VEHICLE_PAUSED_POST_SWAP" to "COMPLETED"
        )
        val EJECTED_BY_NEXT_READ = mapOf(
            "VEHICLE_BATTERY_EJECTING" to "VEHICLE_BATTERY_EJECTED_CONFIRMATION",
            "POD_BATTERY_EJECTING" to "POD_BATTERY_EJECTED",
            "VEHICLE_CORRECT_BATTERY_INSERTED_SECOND" to "VEHICLE_PAUSED_POST_SWAP",
            "POD_CORRECT_BATTERY_INSERTED_SECOND" to "VEHICLE_PAUSED_POST_SWAP"
        )
    }
}
