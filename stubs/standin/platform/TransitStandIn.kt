// Stands in for the transit operator's gateway the transit card SDK calls (com.elterix.transit.rta; its base
// address is the setting "transit.api.url", read in com.elterix.transit.rta.api.Apis): part of PlatformServer, under
// /gts. Every reply is the gateway's envelope {success, code, message, data}. It hands out app tokens, keeps the
// logs the SDK records and the cards linked to each account (x-snbps-account-id), and lists them. Card payments
// (the /v2/cardPay calls, their secure session's certificates, orders) go to a payment service: it answers each unpaid.
package standin.platform

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class TransitStandIn {
    private val logs = CopyOnWriteArrayList<String>()
    private val cards = ConcurrentHashMap<String, MutableList<String>>()
    private var tokens = 0

    /** The log bodies the SDK has recorded, in order. */
    val recordedLogs: List<String> get() = logs

    /** Answers a request under /gts, or null for any other path. */
    fun answer(method: String, path: String, account: String?, body: String): Pair<Int, String>? {
        if (!path.startsWith(PREFIX)) return null
        if (method != "POST") return 405 to fail("405", "method not allowed")
        return when (val call = path.removePrefix(PREFIX)) {
            "/v2/mobile/auth/access" -> 200 to ok(
                """{"accessToken":"transit-token-${synchronized(this) { ++tokens }}","expiredTime":"2099-12-31T00:00:00.000+0000"}"""
            )
            "/v1/log/record" -> {
                logs.add(body)
                200 to ok("null")
            }
            "/v2/card/account/register" -> {
                val number = CARD_NUMBER.find(body)?.groupValues?.get(1)
                when {
                    account.isNullOrBlank() -> 200 to fail("A1001", "account missing")
                    number.isNullOrBlank() -> 200 to fail("A1002", "card number missing")
                    else -> {
                        val held = cards.getOrPut(account) { CopyOnWriteArrayList() }
                        if (number !in held) held.add(number)
                        200 to ok("{}")
                    }
                }
            }
            "/v2/card/account/list" -> if (account.isNullOrBlank()) 200 to fail("A1001", "account missing") else
                200 to ok(cards[account].orEmpty().joinToString(",", """{"accountCards":[""", "]}") {
                    """{"card":{"cardNumber":"$it","cardMedia":1}}"""
                })
            else -> if (call.startsWith("/v2/cardPay/") || call.startsWith("/v2/mobile/cert/") || call.startsWith("/v2/order/"))
                200 to fail(UNPAID, "card payments are not available") else 404 to fail("404", "not found: $call")
        }
    }

    private fun ok(data: String) = """{"success":true,"code":"0","message":null,"data":$data}"""

    private fun fail(code: String, message: String) = """{"success":false,"code":"$code","message":"$message","data":null}"""

    companion object {
        const val PREFIX = "/gts"
        const val BASE_URL_PROPERTY = "transit.api.url"
        const val UNPAID = "P4002"
        private val CARD_NUMBER = Regex("\"cardNumber\"\\s*:\\s*\"([^\"]*)\"")
    }
}
