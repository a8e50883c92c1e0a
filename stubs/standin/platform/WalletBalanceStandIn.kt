// Part of the platform stand-in server (PlatformServer): the rider's balance, GET /v1/wallet/tier-balance,
// and the balance top ups on sale, GET /v3/article/tier-balance, both for the business zone in zone_id.
// It keeps the top ups credited to the rider (PlatformServer.creditTopUp; buying one goes through the
// checkout, a billing service this server doesn't run) and the top ups offered in each zone
// (PlatformServer.offerTopUp). The balance held in the zone asked for is active, the rest inactive.
package standin.platform

import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList

internal class WalletBalanceStandIn {
    /** A top up the rider holds: bought in a business zone of a country, on a day (yyyy-MM-dd). */
    data class Credit(val zoneId: String, val countryCode: String, val amount: BigDecimal, val currency: String, val day: String)

    /** A top up on sale in a business zone: pay price, receive funds plus bonus. */
    data class Offer(val zoneId: String, val id: String, val price: BigDecimal, val currency: String,
                     val funds: BigDecimal, val bonus: BigDecimal, val isPopular: Boolean)

    private val credits = CopyOnWriteArrayList<Credit>()
    private val offers = CopyOnWriteArrayList<Offer>()

    fun credit(credit: Credit) = credits.add(credit)

    fun offer(offer: Offer) = offers.add(offer)

    /** Answers a request to the balance or top up paths, or null for any other path. */
    fun answer(method: String, path: String, query: String?): Pair<Int, String>? {
        if (path != BALANCE && path != ARTICLES) return null
        if (method != "GET") return 405 to error("405", "MethodNotAllowed", path)
        val zoneId = ZONE.find(query.orEmpty())?.groupValues?.get(1)
            ?: return 400 to error("400", "ValidationError", "zone_id missing")
        return 200 to if (path == BALANCE) balance(zoneId) else articles(zoneId)
    }

    private fun balance(zoneId: String): String {
        val (here, elsewhere) = credits.partition { it.zoneId == zoneId }
        val active = balances(here)
        val total = here.firstOrNull()?.let { """{"amount":"${here.sumOf { c -> c.amount }}","currency":"${it.currency}"}""" }
        return """{"data":{"attributes":{"active":$active,"inactive":${balances(elsewhere)},"totalActiveFund":$total}}}"""
    }

    /** One balance for each zone, newest top up first. */
    private fun balances(held: List<Credit>) = held.groupBy { it.zoneId }.values.joinToString(",", "[", "]") { zone ->
        val contingents = zone.sortedByDescending { it.day }.joinToString(",", "[", "]") {
            """{"validFrom":"${it.day}T00:00:00Z","validUntil":"${it.day.take(4).toInt() + 1}${it.day.drop(4)}T00:00:00Z",""" +
                """"fundsRemaining":"${it.amount}","fundsInitial":"${it.amount}","currency":"${it.currency}"}"""
        }
        """{"totalFundRemaining":"${zone.sumOf { it.amount }}","currency":"${zone.first().currency}",""" +
            """"countryCode":"${zone.first().countryCode}","contingents":$contingents}"""
    }

    private fun articles(zoneId: String) = offers.filter { it.zoneId == zoneId }.joinToString(",", """{"data":[""", "]}") {
        """{"id":"${it.id}","attributes":{"defaultTitle":"Top up","localizeKey":"top_up","priceGross":""" +
            """{"amount":"${it.price}","currency":"${it.currency}"},"vatPercent":"19","validFrom":"2024-01-01T00:00:00Z",""" +
            """"validUntil":null,"funds":[{"defaultFund":"${it.funds}","bonusFund":"${it.bonus}","validForDays":365}],""" +
            """"isPopular":${it.isPopular}}}"""
    }

    private fun error(status: String, code: String, detail: String) =
        """{"errors":[{"status":"$status","code":"$code","title":"$code","detail":"$detail"}]}"""

    private companion object {
        const val BALANCE = "/v1/wallet/tier-balance"
        const val ARTICLES = "/v3/article/tier-balance"
        val ZONE = Regex("(?:^|&)zone_id=([^&]*)")
    }
}
