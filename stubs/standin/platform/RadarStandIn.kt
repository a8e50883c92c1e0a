// Part of the platform stand-in server (PlatformServer): the radar, POST /v1/radar and GET /v1/radar/{id}.
// It keeps each radar set: a circle around the point asked for, running from its start for its ttl in seconds;
// a radar read after its end comes back inactive.
package standin.platform

import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class RadarStandIn {
    private class SetRadar(
        val id: String, val rootZoneId: String, val ttl: Long, val lat: Double, val lng: Double, val radius: Int,
        val startsAt: OffsetDateTime, val createdAt: OffsetDateTime
    )

    private val radars = ConcurrentHashMap<String, SetRadar>()

    /** Answers a request under /v1/radar, or null for any other path. */
    fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (path != "/v1/radar" && !path.startsWith("/v1/radar/")) return null
        return when {
            method == "POST" && path == "/v1/radar" -> {
                val zone = text(ROOT_ZONE, body) ?: return 400 to error("ValidationError", "rootZoneId missing")
                val startsAt = text(STARTS_AT, body)?.let { runCatching { OffsetDateTime.parse(it) }.getOrNull() }
                    ?: return 400 to error("ValidationError", "startsAt missing")
                val lat = number(LAT, body) ?: return 400 to error("ValidationError", "location missing")
                val lng = number(LNG, body) ?: return 400 to error("ValidationError", "location missing")
                val radar = SetRadar(
                    UUID.randomUUID().toString(), zone, number(TTL, body)?.toLong() ?: 600L, lat, lng,
                    number(RADIUS, body)?.toInt() ?: 250, startsAt, OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)
                )
                radars[radar.id] = radar
                201 to """{"data":${json(radar)}}"""
            }
            method == "GET" -> radars[path.removePrefix("/v1/radar/")]?.let { 200 to """{"data":${json(it)}}""" }
                ?: (404 to error("NotFound", path))
            else -> 405 to error("MethodNotAllowed", path)
        }
    }

    private fun json(r: SetRadar): String {
        val expiresAt = r.startsAt.plusSeconds(r.ttl)
        val active = OffsetDateTime.now().isBefore(expiresAt)
        return """{"resId":"${r.id}","rootZoneId":"${r.rootZoneId}",""" +
            """"area":{"type":"circle","data":{"lat":${r.lat},"lng":${r.lng},"radius":${r.radius}}},"ttl":${r.ttl},""" +
            """"filter":{"type":"escooter","state":"active","isRented":false,"isUnlocked":false},""" +
            """"startsAt":"${r.startsAt}","expiresAt":"$expiresAt","createdAt":"${r.createdAt}",""" +
            """"updatedAt":"${r.createdAt}","active":$active}"""
    }

    private fun text(re: Regex, body: String) = re.find(body)?.groupValues?.get(1)
    private fun number(re: Regex, body: String) = re.find(body)?.groupValues?.get(1)?.toDoubleOrNull()

    private fun error(code: String, detail: String) =
        """{"errors":[{"status":"400","code":"$code","title":"$code","detail":"$detail"}]}"""

    private companion object {
        val ROOT_ZONE = Regex("\"rootZoneId\"\\s*:\\s*\"([^\"]+)\"")
        val STARTS_AT = Regex("\"startsAt\"\\s*:\\s*\"([^\"]+)\"")
        val TTL = Regex("\"ttl\"\\s*:\\s*([0-9]+)")
        val LAT = Regex("\"lat\"\\s*:\\s*(-?[0-9.]+)")
        val LNG = Regex("\"lng\"\\s*:\\s*(-?[0-9.]+)")
        val RADIUS = Regex("\"radius\"\\s*:\\s*([0-9]+)")
    }
}
