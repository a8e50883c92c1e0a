// Part of the platform stand-in server (PlatformServer): the rental endpoints under /v1/rental, and the unlock of the rented vehicle's helmet box.
// It keeps the customer's rentals: a reservation started is the one a ride start takes over, and the ride
// started is the one ended, unless the vehicle stands where a ride may not end (refuseEnd: its end position, the
// rider's end location the request gives, against the city's zones); the ended ones are the rider's ride history.
// A customer has at most one live rental, or the live rentals of one group ride (each started on /v1/rental/group/start,
// all under the group's id). A rental's vehicle is the fleet's (VehiclesStandIn): a start is refused for a vehicle not in
// the fleet or not rentable, and while the payments ask for it (refuseStart: no payment method, an unpaid invoice); an
// ended ride costs what PricingStandIn's tariff asks for its minutes. Errors carry the platform's error codes.
package standin.platform

import java.net.URLDecoder
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.sqrt

internal class RentalsStandIn(
    private val refuseEnd: (lat: Double, lng: Double, body: String) -> Pair<Int, String>?,
    private val fleet: VehiclesStandIn,
    private val pricing: PricingStandIn,
    private val refuseStart: () -> Pair<Int, String>?
) {
    private class Rental(
        val id: String, val vehicle: VehiclesStandIn.Vehicle, var state: String,
        val reservedAt: OffsetDateTime?, var startedAt: OffsetDateTime?, var endedAt: OffsetDateTime? = null, val groupId: String = ""
    ) {
        val vehicleId get() = vehicle.id

        /** Where the vehicle stood, then each position the app reported during the ride (longitude, latitude). */
        val track = mutableListOf(vehicle.lng to vehicle.lat)
    }

    private val rentals = ConcurrentHashMap<String, Rental>()

    /** Set only by a test: the convenience fee (amount, currency) an end of ride costs; the end is refused until the rider confirms it. */
    @Volatile
    var convenienceFee: Pair<Double, String>? = null

    /** Set only by a test: the vehicles whose lock reports them open; ending their ride is refused until the end overrides the lock error. */
    val unlockedVehicles: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Answers a request under /v1/rental, or null for any other path. */
    @Synchronized
    fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (method == "PUT" && path.startsWith("/v1/helmet/action/")) return unlockHelmet(path, body)
        if (!path.startsWith("/v1/rental/")) return null
        val parts = path.removePrefix("/v1/rental/").split('/')
        val lives = rentals.values.filter { it.state != "ENDED" }.sortedBy { it.startedAt }
        val live = lives.firstOrNull()
        return when {
            method == "GET" && path == "/v1/rental/active" -> 200 to activeList(lives)
            method == "POST" && path == "/v1/rental/group/start" -> {
                val vehicleId = VEHICLE_ID.find(body)?.groupValues?.get(1) ?: return 400 to error("ValidationError", "vehicle missing")
                val vehicle = fleet.byId(vehicleId) ?: return 404 to error("VehicleNotFound", "no vehicle $vehicleId")
                refuse(vehicle)?.let { return it }
                if ((live != null && live.groupId == "") || lives.any { it.vehicleId == vehicleId }) return 409 to error("VehicleIsReserved", "a rental is already live")
                val rental = Rental(UUID.randomUUID().toString(), vehicle, "RUNNING", null,
                    OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS), groupId = live?.groupId ?: UUID.randomUUID().toString())
                rentals[rental.id] = rental
                201 to activeList(listOf(rental) + lives)
            }
            method == "GET" && path == "/v1/rental/current" -> if (live == null) 404 to error("RentalNotFound", "no live rental") else 200 to one(live)
            method == "POST" && path == "/v1/rental/start-reservation" -> {
                if (live != null) return 409 to error("VehicleIsReserved", "a rental is already live")
                val vehicleId = VEHICLE_ID.find(body)?.groupValues?.get(1) ?: return 400 to error("ValidationError", "vehicle missing")
                val vehicle = fleet.byId(vehicleId) ?: return 404 to error("VehicleNotFound", "no vehicle $vehicleId")
                refuse(vehicle)?.let { return it }
                val now = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)
                val rental = Rental(UUID.randomUUID().toString(), vehicle, "RESERVED", now, null)
                rentals[rental.id] = rental
                201 to one(rental)
            }
            method == "POST" && path == "/v1/rental/start" -> {
                val vehicleId = VEHICLE_ID.find(body)?.groupValues?.get(1) ?: return 400 to error("ValidationError", "vehicle missing")
                val vehicle = fleet.byId(vehicleId) ?: return 404 to error("VehicleNotFound", "no vehicle $vehicleId")
                refuse(vehicle)?.let { return it }
                val rental = when {
                    live == null -> Rental(UUID.randomUUID().toString(), vehicle, "RUNNING", null, null)
                    live.state == "RESERVED" && live.vehicleId == vehicleId -> live
                    else -> return 409 to error("VehicleIsReserved", "a rental is already live")
                }
                rental.state = "RUNNING"
                rental.startedAt = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)
                rentals[rental.id] = rental
                201 to one(rental)
            }
            parts.size == 2 -> {
                val rental = rentals[parts[0]] ?: return 404 to error("RentalNotFound", "no rental ${parts[0]}")
                when ("$method ${parts[1]}") {
                    "POST end" -> {
                        if (rental.state != "RUNNING" && rental.state != "PAUSED") return 422 to error("RentalIsNotRunning", rental.state)
                        val end = body.substringAfter("\"customerEndLocation\"", "")
                        val at = END_LAT.find(end)?.let { number(END_LNG, end) to number(END_LAT, end) } ?: rental.track.last()
                        refuseEnd(at.second, at.first, body)?.let { return it }
                        if (rental.vehicleId in unlockedVehicles && !body.contains("\"overrideValsaroBikeLockError\":true")) return 422 to
                            error("ValsaRoBikeNotLocked", "the vehicle is not locked")
                        val fee = convenienceFee
                        if (fee != null && !body.contains("\"confirmPaymentForConvenienceFee\":true")) return 422 to
                            """{"errors":[{"code":"ConvenienceFeeConfirmationNeeded","status":"","detail":"convenience fee","meta":{"cost":{"convenience":{"amount":${fee.first},"currency":"${fee.second}","waived":false}}}}]}"""
                        rental.state = "ENDED"
                        rental.endedAt = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)
                        200 to one(rental)
                    }
                    "POST cancel-reservation" -> {
                        if (rental.state != "RESERVED") return 422 to error("RentalIsNotRunning", rental.state)
                        rentals.remove(rental.id)
                        204 to ""
                    }
                    "PUT pause", "PUT resume" -> {
                        if (rental.state != "RUNNING" && rental.state != "PAUSED") return 422 to error("RentalIsNotRunning", rental.state)
                        rental.state = if (parts[1] == "pause") "PAUSED" else "RUNNING"
                        200 to one(rental)
                    }
                    "POST location" -> if (rental.state == "ENDED") 422 to error("RentalIsNotRunning", rental.state) else {
                        rental.track += number(LNG, body) to number(LAT, body)
                        204 to ""
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    /** Answers GET /v1/ride-history: the ended rentals, newest first, one page of them; null for any other path. */
    @Synchronized
    fun history(method: String, path: String, query: String?): Pair<Int, String>? {
        if (method != "GET" || path != "/v1/ride-history") return null
        val params = query.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to it.substringAfter('=') }
        val number = params["page[number]"]?.toIntOrNull() ?: 1
        val size = params["page[size]"]?.toIntOrNull() ?: 20
        val ended = rentals.values.filter { it.state == "ENDED" }.sortedByDescending { it.startedAt }
        val pages = maxOf(1, (ended.size + size - 1) / size)
        val page = ended.drop((number - 1) * size).take(size).joinToString(",") {
            val minutes = ChronoUnit.MINUTES.between(it.startedAt, it.endedAt)
            """{"id":"${it.id}","attributes":{"rideDurationMin":$minutes,"startedAt":"${it.startedAt}","endedAt":"${it.endedAt}",""" +
                """"vehicle":{"vehicleCode":"${it.vehicle.code}"},"invoice":null}}"""
        }
        return 200 to """{"data":[$page],"meta":{"pagination":{"page":$number,"pages":$pages,"count":${ended.size}}}}"""
    }

    /**
     * Answers GET /v1/rental/{id}/trip: the rental's path (the positions it knows of it) and, where the query asks for
     * them (`sidewalk`, `tandem`), the compliance findings: the stand-in detects no sidewalk or tandem riding.
     */
    @Synchronized
    fun trip(method: String, path: String, query: String?): Pair<Int, String>? {
        if (method != "GET" || !path.startsWith("/v1/rental/") || !path.endsWith("/trip")) return null
        val id = path.removePrefix("/v1/rental/").removeSuffix("/trip")
        val rental = rentals[id] ?: return 404 to error("RentalNotFound", "no rental $id")
        val asked = query.orEmpty().split('&')
        val tandem = if ("tandem=true" in asked) "false" else "null"
        val sidewalk = if ("sidewalk=true" in asked) """{"type":"MultiLineString","coordinates":[]}""" else "null"
        val acd = if (tandem == "null" && sidewalk == "null") "null" else """{"tandemRidingDetected":$tandem,"sidewalkRidingGeometry":$sidewalk}"""
        val points = (rental.track.takeIf { it.size > 1 } ?: rental.track + rental.track).joinToString(",") { "[${it.first},${it.second}]" }
        return 200 to """{"data":{"type":"trip","id":"${rental.id}","attributes":{"type":"Feature",""" +
            """"geometry":{"type":"LineString","coordinates":[$points]},"properties":{"id":"${rental.id}"}},"acd":$acd}}"""
    }

    /**
     * Answers the rider's figures from the ended rentals: GET /v1/ride/user/rides/{days} (the rides ended in the last
     * days) and GET /v1/ride/user/stats/{zone} (rides, minutes and metres ridden; every ride is in the stand-in's one
     * city, and it estimates no time saved or emissions avoided); they are a signed-in rider's (401 without the token).
     * Also GET /v1/helmet/ride/state/{rentalId}: the stand-in's vehicles carry no helmet. Null for any other path.
     */
    @Synchronized
    fun figures(method: String, path: String, token: String?): Pair<Int, String>? {
        val helmet = path.removePrefix("/v1/helmet/ride/state/").takeIf { it != path }
        if (method != "GET" || (helmet == null && !path.startsWith("/v1/ride/user/"))) return null
        if (helmet != null) {
            val rental = rentals[helmet] ?: return 404 to error("RentalNotFound", "no rental $helmet")
            return 200 to """{"data":{"type":"HelmetRideState","id":"${rental.id}","attributes":{"rentalId":"${rental.id}",""" +
                """"vehicleId":"${rental.vehicleId}","hasHelmetAtStart":false}}}"""
        }
        if (token == null) return 401 to error("Unauthorized", "sign-in token missing")
        val ended = rentals.values.filter { it.state == "ENDED" }
        val days = path.removePrefix("/v1/ride/user/rides/").takeIf { it != path }
        if (days != null) {
            val since = OffsetDateTime.now().minusDays(days.toLongOrNull() ?: return 400 to error("ValidationError", days))
            return 200 to """{"data":{"totalRides":${ended.count { it.endedAt!!.isAfter(since) }}}}"""
        }
        if (!path.startsWith("/v1/ride/user/stats/")) return null
        val minutes = ended.sumOf { ChronoUnit.MINUTES.between(it.startedAt, it.endedAt) }
        val metres = ended.sumOf { r -> r.track.zipWithNext { a, b -> metres(a, b) }.sum() }.toInt()
        return 200 to """{"data":{"totalMinutes":$minutes,"distance":$metres,"totalRides":${ended.size},""" +
            """"totalTimeSavedWalk":0,"totalTimeSavedCar":0,"co2Avoided":0.0,"airQuality":0.0}}"""
    }

    /** Metres between two positions (longitude, latitude), flat-earth as at city scale. */
    private fun metres(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val dx = (b.first - a.first) * 111_320.0 * cos(Math.toRadians(a.second))
        val dy = (b.second - a.second) * 110_540.0
        return sqrt(dx * dx + dy * dy)
    }

    /** The helmet box of a vehicle opens for the rental named in the body while it runs on that vehicle. */
    private fun unlockHelmet(path: String, body: String): Pair<Int, String>? {
        val parts = path.removePrefix("/v1/helmet/action/").split('/')
        if (parts.size != 2 || parts[1] != "helmet-unlock") return null
        val rental = RENTAL_ID.find(body)?.groupValues?.get(1)?.let { rentals[it] }
        val (status, msg) = if (rental != null && rental.vehicleId == parts[0] && rental.state == "RUNNING") 200 to "unlocked"
            else 409 to "no running rental on ${parts[0]}"
        return 200 to """{"data":{"id":"${UUID.randomUUID()}","type":"HelmetUnlock","attributes":{"status":$status,"msg":"$msg"}}}"""
    }

    /** The refusal of a start on the fleet's [vehicle]: one not rentable, or the payments' refusal; null where it may start. */
    private fun refuse(vehicle: VehiclesStandIn.Vehicle) =
        if (!vehicle.isRentable) 422 to error("VehicleNotAvailable", "vehicle ${vehicle.id} is not rentable") else refuseStart()

    private fun one(r: Rental) = """{"data":${data(r)},"included":[${vehicle(r)}]}"""

    private fun data(r: Rental): String {
        val minutes = r.startedAt?.let { ChronoUnit.MINUTES.between(it, r.endedAt ?: OffsetDateTime.now()) } ?: 0
        val cost = if (r.state == "ENDED") ""","cost":{"total":{"amount":"${pricing.cost(minutes)}","currency":"${pricing.currency}"}}""" else ""
        return """{"id":"${r.id}","attributes":{"rideDurationMin":$minutes,"state":"${r.state}","vehicle":{"vehicleId":"${r.vehicleId}","vehicleCode":${r.vehicle.code}}""" +
            """${time("startedAt", r.startedAt)}${reservation(r)}$cost}}"""
    }

    private fun activeList(rs: List<Rental>) = """{"data":[${rs.joinToString(",") { active(it) }}],"included":[${rs.joinToString(",") { vehicle(it) }}]}"""

    private fun active(r: Rental) =
        """{"id":"${r.id}","attributes":{"state":"${r.state}","vehicleId":"${r.vehicleId}","groupId":"${r.groupId}",${time("startedAt", r.startedAt).drop(1)}${reservation(r)}}}""".replace("{,", "{")

    private fun reservation(r: Rental) = time("reservationStartedAt", r.reservedAt) + time("reservationExpiresAt", r.reservedAt?.plusMinutes(15))

    private fun time(name: String, t: OffsetDateTime?) = if (t == null) ",\"$name\":null" else ",\"$name\":\"$t\""

    private fun vehicle(r: Rental) = fleet.element(r.vehicle)

    private fun number(re: Regex, body: String) = re.find(body)?.groupValues?.get(1)?.toDoubleOrNull() ?: 0.0

    private fun error(code: String, detail: String) = """{"errors":[{"code":"$code","status":"","detail":"$detail"}]}"""

    private companion object {
        val VEHICLE_ID = Regex("\"vehicleId\"\\s*:\\s*\"([^\"]+)\"")
        val RENTAL_ID = Regex("\"rentalId\"\\s*:\\s*\"([^\"]+)\"")
        val LAT = Regex("\"latitude\"\\s*:\\s*(-?[0-9.]+)")
        val LNG = Regex("\"longitude\"\\s*:\\s*(-?[0-9.]+)")
        val END_LAT = Regex("\"lat\"\\s*:\\s*(-?[0-9.]+)")
        val END_LNG = Regex("\"lng\"\\s*:\\s*(-?[0-9.]+)")
    }
}
