// Part of the platform stand-in server (PlatformServer): the presigned picture uploads. POST /v1/presigned-url
// ({"referenceId": ride}) hands out an upload address on this server, /picture-uploads/{ride}, with the form's key
// field; a multipart POST there that carries the key and a file keeps the picture under the ride.
package standin.platform

import java.util.concurrent.ConcurrentHashMap

class PictureUploadStandIn(private val baseUrl: () -> String) {
    /** The rides whose picture was uploaded, with the size of each upload's body. */
    val pictures = ConcurrentHashMap<String, Int>()

    fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (method != "POST") return null
        if (path == "/v1/presigned-url") {
            val ride = Regex("\"referenceId\"\\s*:\\s*\"([^\"]+)\"").find(body)?.groupValues?.get(1)
                ?: return 422 to """{"errors":[{"status":"422","title":"referenceId missing"}]}"""
            return 201 to """{"data":{"attributes":{"url":"${baseUrl()}picture-uploads/$ride",""" +
                """"fields":{"key":"ride-pictures/$ride.jpg"}}}}"""
        }
        if (!path.startsWith(PREFIX)) return null
        val ride = path.removePrefix(PREFIX)
        if (!body.contains("ride-pictures/$ride.jpg") || !body.contains("name=\"file\"")) return 400 to ""
        pictures[ride] = body.length
        return 204 to ""
    }

    private companion object {
        const val PREFIX = "/picture-uploads/"
    }
}
