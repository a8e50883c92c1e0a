// Part of the platform stand-in server (PlatformServer), under /places: stands in for Google's Places server, which the
// Places client asks (stubs/com/google/android/libraries/places; its address is the setting "places.api.url"). It keeps the
// places a test adds (addPlace). GET /places/autocomplete?input=&origin=lat,lng&bounds=south,west,north,east lists those
// inside the bounds whose name or address holds the input (any case), each with its distance from the origin in metres;
// GET /places/{id} a place's position (404 for an id it does not keep).
package standin.platform

import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal class PlacesStandIn {
    data class Place(val id: String, val name: String, val address: String, val lat: Double, val lng: Double)

    private val places = CopyOnWriteArrayList<Place>()

    fun add(place: Place) = places.add(place)

    /** Answers a request under /places, or null for any other path. */
    fun answer(method: String, path: String, query: String?): Pair<Int, String>? {
        if (method != "GET" || !path.startsWith("/places/")) return null
        val id = path.removePrefix("/places/")
        if (id != "autocomplete") {
            val place = places.firstOrNull { it.id == id } ?: return 404 to """{"error":"NOT_FOUND"}"""
            return 200 to """{"lat":${place.lat},"lng":${place.lng}}"""
        }
        val params = query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val input = params["input"] ?: return 400 to """{"error":"input missing"}"""
        val (originLat, originLng) = params["origin"]?.split(',')?.map(String::toDouble) ?: return 400 to """{"error":"origin missing"}"""
        val (south, west, north, east) = params["bounds"]?.split(',')?.map(String::toDouble) ?: return 400 to """{"error":"bounds missing"}"""
        val found = places.filter {
            it.lat in south..north && it.lng in west..east &&
                (it.name.contains(input, ignoreCase = true) || it.address.contains(input, ignoreCase = true))
        }
        return 200 to found.joinToString(",", """{"predictions":[""", "]}") {
            """{"placeId":"${it.id}","primaryText":"${it.name}","secondaryText":"${it.address}",""" +
                """"distanceMeters":${meters(originLat, originLng, it.lat, it.lng).toInt()}}"""
        }
    }

    private fun meters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val h = sin(Math.toRadians(lat2 - lat1) / 2).pow(2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(Math.toRadians(lng2 - lng1) / 2).pow(2)
        return 2 * 6_371_000.0 * asin(sqrt(h))
    }
}
