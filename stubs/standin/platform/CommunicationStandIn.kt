// Part of the platform stand-in server (PlatformServer): the device's push registration,
// POST /v1/communication/push/register. It keeps each device token the app registers (pushTokens), in order.
package standin.platform

import java.util.concurrent.CopyOnWriteArrayList

class CommunicationStandIn {
    val pushTokens = CopyOnWriteArrayList<String>()

    /** Takes a device token, or null for any other request. */
    fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (method != "POST" || path != "/v1/communication/push/register") return null
        pushTokens += TOKEN.find(body)?.groupValues?.get(1)
            ?: return 400 to """{"errors":[{"status":"400","code":"ValidationError","title":"ValidationError","detail":"token missing"}]}"""
        return 204 to ""
    }

    private companion object {
        val TOKEN = Regex("\"token\"\\s*:\\s*\"([^\"]+)\"")
    }
}
