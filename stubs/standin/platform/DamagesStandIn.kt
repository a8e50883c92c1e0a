// Part of the platform stand-in server (PlatformServer): the vehicle damage reports, GET /v1/damage-types,
// POST /v1/damages and GET /v1/damages?maxAge=hours. It keeps every reported damage (one per damage code of a
// report, stamped with the time it came in) and lists those of the last maxAge hours; the damage types offered
// are a fixed list, for the vehicle asked for (its type from the fleet, VehiclesStandIn) and the reporter role asked.
// A vehicle not in the fleet has no damage types and takes no report.
package standin.platform

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

internal class DamagesStandIn(private val vehicleType: (vehicleId: String) -> String?) {
    /** A kept damage: one code of a report. */
    data class Reported(val reportId: String, val vehicleId: String, val vehicleType: String, val code: String, val comment: String,
                        val role: String, val createdAt: Instant)

    val reported = CopyOnWriteArrayList<Reported>()

    /** Answers a request to /v1/damage-types or /v1/damages, or null for any other path. */
    fun answer(method: String, path: String, query: String?, body: String): Pair<Int, String>? {
        val params = query.orEmpty().split('&').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        return when {
            path == "/v1/damage-types" && method == "GET" -> {
                val role = params["reportableBy"] ?: return 400 to error("reportableBy missing")
                val type = vehicleType(params["vehicleId"] ?: return 400 to error("vehicleId missing")) ?: return notFound()
                200 to TYPES.joinToString(",", """{"data":[""", "]}") {
                    """{"damageCode":"$it","vehicleType":"$type","reportableBy":["$role"],"title":"$it","description":""}"""
                }
            }
            path == "/v1/damages" && method == "POST" -> {
                val vehicleId = field("vehicleId", body) ?: return 400 to error("vehicleId missing")
                val type = vehicleType(vehicleId) ?: return notFound()
                val codes = CODES.find(body)?.groupValues?.get(1)?.let { STRING.findAll(it).map { m -> m.groupValues[1] }.toList() }
                if (codes.isNullOrEmpty()) return 400 to error("damageCodes missing")
                val reportId = UUID.randomUUID().toString()
                val now = Instant.now()
                codes.forEach { reported += Reported(reportId, vehicleId, type, it, field("comment", body).orEmpty(), field("reporterRole", body).orEmpty(), now) }
                201 to ""
            }
            path == "/v1/damages" && method == "GET" -> {
                val since = Instant.now().minus(params["maxAge"]?.toLongOrNull() ?: 24, ChronoUnit.HOURS)
                200 to reported.filter { it.createdAt.isAfter(since) }.joinToString(",", """{"data":[""", "]}") {
                    """{"damageCode":"${it.code}","createdAt":"${it.createdAt}","vehicleType":"${it.vehicleType}","description":"",""" +
                        """"title":"${it.code}","vehicleId":"${it.vehicleId}","comment":"${it.comment}","reportId":"${it.reportId}",""" +
                        """"reporter":"customer","reporterRole":"${it.role}"}"""
                }
            }
            else -> null
        }
    }

    private fun field(name: String, body: String) = Regex("\"$name\"\\s*:\\s*\"([^\"]*)\"").find(body)?.groupValues?.get(1)

    private fun notFound() = 404 to """{"errors":[{"status":"404","code":"VehicleNotFound","title":"VehicleNotFound","detail":"not in the fleet"}]}"""

    private fun error(detail: String) = """{"errors":[{"status":"400","code":"ValidationError","title":"ValidationError","detail":"$detail"}]}"""

    private companion object {
        val TYPES = listOf("BRAKES", "LIGHTS", "WHEELS")
        val CODES = Regex("\"damageCodes\"\\s*:\\s*\\[([^\\]]*)\\]")
        val STRING = Regex("\"([^\"]*)\"")
    }
}
