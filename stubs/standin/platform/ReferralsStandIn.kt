// Part of the platform stand-in server (PlatformServer): the referral code a rider came with, redeemed with
// POST /v1/referral. It keeps each code redeemed (redeemed), in order; it runs no referral programme of its own, so
// the rider's own referral (GET /v1/referral) is not found.
package standin.platform

import java.util.concurrent.CopyOnWriteArrayList

class ReferralsStandIn {
    val redeemed = CopyOnWriteArrayList<String>()

    /** Takes a redeemed code, or null for any other request. */
    fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (method != "POST" || path != "/v1/referral") return null
        redeemed += CODE.find(body)?.groupValues?.get(1)
            ?: return 400 to """{"errors":[{"status":"400","code":"ValidationError","title":"ValidationError","detail":"code missing"}]}"""
        return 204 to ""
    }

    private companion object {
        val CODE = Regex("\"code\"\\s*:\\s*\"([^\"]+)\"")
    }
}
