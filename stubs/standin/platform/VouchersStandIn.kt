// Part of the platform stand-in server (PlatformServer): the voucher redemption, POST /v1/voucher.
// It keeps the vouchers issued to it (PlatformServer.issueVoucher) and which codes were redeemed: a code
// that was never issued, or was redeemed already, is refused as an invalid voucher.
package standin.platform

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class VouchersStandIn {
    /** An issued voucher: what it gives, as the voucher's effects name it. */
    data class Issued(val minutes: Int, val unlocks: Int, val discountPercent: Int, val discountRides: Int)

    private val issued = ConcurrentHashMap<String, Issued>()
    private val redeemed = ConcurrentHashMap.newKeySet<String>()

    fun issue(code: String, voucher: Issued) {
        issued[code.uppercase()] = voucher
    }

    /** Answers a request to /v1/voucher, or null for any other path. */
    fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (path != "/v1/voucher") return null
        if (method != "POST") return 405 to error("405", "MethodNotAllowed", path)
        val code = CODE.find(body)?.groupValues?.get(1)?.uppercase()
            ?: return 400 to error("400", "ValidationError", "code missing")
        if (LOCATION.find(body) == null) return 400 to error("400", "ValidationError", "location missing")
        val voucher = issued[code]
        if (voucher == null || !redeemed.add(code)) return 422 to error("422", "INVALID_VOUCHER", code)
        val effects = buildList {
            if (voucher.discountPercent > 0) add(
                """{"unit":"DISCOUNT","value":${voucher.discountPercent},""" +
                    """"restrictions":[{"type":"ride_count","value":${voucher.discountRides}}]}"""
            )
            if (voucher.minutes > 0) add("""{"unit":"MINUTES","value":${voucher.minutes}}""")
            if (voucher.unlocks > 0) add("""{"unit":"UNLOCKS","value":${voucher.unlocks}}""")
        }
        return 201 to """{"data":{"type":"voucher","id":"${UUID.randomUUID()}",""" +
            """"attributes":{"code":"$code","effects":${effects.joinToString(",", "[", "]")}}}}"""
    }

    private fun error(status: String, code: String, detail: String) =
        """{"errors":[{"status":"$status","code":"$code","title":"$code","detail":"$detail"}]}"""

    private companion object {
        val CODE = Regex("\"code\"\\s*:\\s*\"([^\"]*)\"")
        val LOCATION = Regex("\"location\"\\s*:\\s*\\{")
    }
}
