// Part of the platform stand-in server (PlatformServer): the shop's articles (GET /v3/article,
// /v3/article/micro-passes, /v3/article/user-segmentations) and the rider's subscriptions (GET /v2/subscription, POST /v2/subscription/{id}/cancel).
// The stand-in sells the same few articles in every zone; it starts no subscription by itself (buying
// one goes through a payment provider): a test's own call to subscribe() gives the rider one, and to failRenewal()
// a failed renewal payment.
package standin.platform

import java.net.URLDecoder
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal class ShopStandIn {

    /** An article the stand-in sells: the segment ("kind") it is listed under, and what it gives. */
    private class Offer(
        val id: String,
        val kind: String,
        val type: String,
        val title: String,
        val amount: String,
        val minutes: Int,
        val unlocks: Int,
        val validForDays: Int?,
        val renewalInterval: String? = null,
        val tender: Tender? = null,
    )

    /** Another way to pay for an article (a partner's credit): its name, label, logo, and the price paid that way. */
    private class Tender(val name: String, val label: String, val logo: String, val value: String)

    private val articles = listOf(
        Offer("day-pass", "REGULAR", "RIDE_PACKAGE", "Day pass", "4.99", 60, 3, 1),
        Offer("week-pass", "REGULAR", "RIDE_PACKAGE", "Week pass", "14.99", 200, 10, 7),
        Offer("monthly-pass", "REGULAR", "SUBSCRIPTION", "Monthly pass", "29.99", 300, 30, null, "monthly",
            tender = Tender("BENEFIT_CARD", "your benefit card", "benefit_card", "24.99")),
        Offer("top-up-100", "TOP_UP", "RIDE_PACKAGE", "Top-up 100 minutes", "9.99", 100, 0, 30),
    )
    private val microPasses = listOf(
        Offer("micro-30", "REGULAR", "RIDE_PACKAGE", "30 minutes", "1.99", 30, 1, 1),
        Offer("micro-60", "REGULAR", "RIDE_PACKAGE", "60 minutes", "3.49", 60, 1, 1),
    )

    /** The rider's subscriptions by id, each as its attributes' fields. */
    private class Held(val offer: Offer, val start: OffsetDateTime, var nextRenewal: OffsetDateTime?, var end: OffsetDateTime?,
                       var status: String = "ACTIVE")

    private val subscriptions = ConcurrentHashMap<String, Held>()
    private val ids = AtomicInteger()

    /** Starts a subscription of the subscription article [articleId] today; returns its id. */
    fun subscribe(articleId: String): String {
        val offer = articles.first { it.id == articleId && it.renewalInterval != null }
        val now = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)
        val id = "subscription-${ids.incrementAndGet()}"
        subscriptions[id] = Held(offer, now, now.plusMonths(1), null)
        return id
    }

    /** The renewal payment of subscription [id] failed (the payment provider's answer, which this server doesn't run). */
    fun failRenewal(id: String) {
        subscriptions.getValue(id).status = "FAILED_PAYMENT"
    }

    /** Answers a request for the shop or the subscriptions, or null for any other path. */
    fun answer(method: String, path: String, query: String?): Pair<Int, String>? {
        val route = path.trimEnd('/')
        val params = query.orEmpty().split('&').mapNotNull {
            it.split('=', limit = 2).takeIf { pair -> pair.size == 2 }?.let { (k, v) -> k to URLDecoder.decode(v, Charsets.UTF_8) }
        }.toMap()
        val cancel = Regex("/v2/subscription/([^/]+)/cancel").matchEntire(route)
        return when {
            cancel != null -> if (method == "POST") cancel(cancel.groupValues[1]) else notAllowed(method)
            route == "/v2/subscription" -> if (method == "GET") 200 to data(subscriptions.entries.sortedBy { it.key }
                .joinToString(",") { (id, held) -> subscription(id, held) }) else notAllowed(method)
            route == "/v3/article" -> read(method, params) {
                val kinds = params["kind"].orEmpty().split(',').filter { it.isNotEmpty() }.toSet()
                data(articles.filter { it.kind in kinds }.joinToString(",", transform = ::article))
            }
            route == "/v3/article/micro-passes" -> read(method, params) { data(microPasses.joinToString(",", transform = ::article)) }
            // No article is kept for a segment of riders.
            route == "/v3/article/user-segmentations" -> read(method, params) { data("") }
            else -> null
        }
    }

    private fun read(method: String, params: Map<String, String>, answer: () -> String): Pair<Int, String> = when {
        method != "GET" -> notAllowed(method)
        params["zoneId"].isNullOrEmpty() -> 400 to error("400", "zoneId missing")
        else -> 200 to answer()
    }

    /** A cancelled subscription runs to the end of its period and is not renewed. */
    private fun cancel(id: String): Pair<Int, String> {
        val held = subscriptions[id] ?: return 404 to error("404", "subscription $id not found")
        if (held.end != null) return 409 to error("409", "subscription $id is already cancelled")
        held.end = held.nextRenewal
        held.nextRenewal = null
        return 204 to ""
    }

    private fun subscription(id: String, held: Held): String {
        val offer = held.offer
        val nextRenewal = held.nextRenewal?.let { "\"$it\"" } ?: "null"
        val end = held.end?.let { "\"$it\"" } ?: "null"
        return """{"id":"$id","attributes":{"isActive":true,"status":"${held.status}","details":"${offer.title}",""" +
            """"renewalInterval":"${offer.renewalInterval}","startDate":"${held.start}","nextRenewal":$nextRenewal,""" +
            """"endDate":$end,"priceGross":{"amount":"${offer.amount}","currency":"EUR"},""" +
            """"recurringBenefits":[{"type":"minutes","value":${offer.minutes}},{"type":"unlocks","value":${offer.unlocks}}],""" +
            """"maxMinutesPerRide":0,"periods":[]}}"""
    }

    private fun article(offer: Offer): String {
        val subscription = offer.renewalInterval?.let { """{"renewalInterval":"$it"}""" } ?: "null"
        val tender = offer.tender?.let { """"tenderName":"${it.name}","tenderLabel":"${it.label}","tenderLogo":"${it.logo}","tenderMetadata":{"value":"${it.value}"},""" }
            ?: """"tenderName":null,"tenderLabel":null,"tenderLogo":null,"tenderMetadata":null,"""
        return """{"id":"${offer.id}","attributes":{"articleType":"${offer.type}","defaultTitle":"${offer.title}",""" +
            """"localizeKey":"article_${offer.id.replace('-', '_')}","priceGross":{"amount":"${offer.amount}","currency":"EUR"},""" +
            """"subscription":$subscription,"ridePackages":[{"freeMinutesCount":${offer.minutes},"freeUnlocksCount":${offer.unlocks},""" +
            """"validForDays":${offer.validForDays},"maxMinutesPerRide":0,"validForMonths":null,"percentageDiscountValue":null,""" +
            """"maxPercentageDiscountRideCount":null,"freePauseMinutes":null}],"articlePromotions":[],"userSegmentations":null,""" +
            tender + """"matchingName":null,""" +
            """"matchingDefaultTitle":null,"matchingLocalizeKey":null,"isTopUp":${offer.kind == "TOP_UP"},"tags":[],""" +
            """"costSavings":null,"theme":"natural","descriptionLocalizeKey":null}}"""
    }

    private fun data(items: String) = """{"data":[$items]}"""

    private fun notAllowed(method: String) = 405 to error("405", "$method not allowed")

    private fun error(status: String, detail: String) = """{"errors":[{"status":"$status","title":"ValidationError","detail":"$detail"}]}"""
}
