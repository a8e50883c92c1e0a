// Part of the platform stand-in server (PlatformServer): GET /v2/pricing for a vehicle or a zone.
// The stand-in places vehicles in no zone and keeps one tariff, which prices every vehicle and zone;
// the pricing carries the id asked for.
package standin.platform

import java.math.BigDecimal

internal class PricingStandIn {
    val currency = "EUR"
    /** What ending a ride outside the business area costs: the relocation fee. */
    val feeOutsideOfBusinessArea = "25.00"
    private val startPrice = "1.00".toBigDecimal()
    private val pricePerMinute = "0.25".toBigDecimal()
    private val tariff = """"currency":"$currency","rentalStartPrice":"$startPrice","rentalRunningPricePerMinute":"$pricePerMinute",""" +
        """"rentalPausedPricePerMinute":"0.10","feeOutsideOfBusinessArea":"$feeOutsideOfBusinessArea","maxPreAuthAmount":"10.00""""

    /** What a ride of [minutes] costs under the tariff (the one tariff prices every vehicle). */
    fun cost(minutes: Long): BigDecimal = startPrice + pricePerMinute * minutes.toBigDecimal()

    /** Answers a request for /v2/pricing, or null for any other path. */
    fun answer(method: String, path: String, query: String?): Pair<Int, String>? {
        if (path.trimEnd('/') != "/v2/pricing") return null
        val params = query.orEmpty().split('&').mapNotNull {
            it.split('=', limit = 2).takeIf { pair -> pair.size == 2 }?.let { (k, v) -> k to v }
        }.toMap()
        val id = params["vehicleId"] ?: params["zoneId"]
        return when {
            method != "GET" -> 405 to error("405", "$method not allowed")
            id == null -> 400 to error("400", "vehicleId or zoneId missing")
            else -> 200 to """{"data":{"id":"$id","attributes":{$tariff}}}"""
        }
    }

    private fun error(status: String, detail: String) = """{"errors":[{"status":"$status","title":"ValidationError","detail":"$detail"}]}"""
}
