// Part of the platform stand-in server (PlatformServer): the rider's wallets, GET /v1/wallets (free minutes,
// unlocks and ride discounts, each a list of contingents). Passes are bought through the checkout, a billing
// service this server doesn't run, and it keeps no credit of its own: the wallets hold only the free minutes
// credited to it (PlatformServer.creditMinutes), else they are empty.
package standin.platform

import java.util.concurrent.CopyOnWriteArrayList

internal class WalletsStandIn {
    /** Free minutes credited from a source (a ContingentSourceType name), valid until a time (ISO 8601). */
    data class Credit(val sourceId: String, val sourceType: String, val minutes: Int, val validUntil: String)

    private val credits = CopyOnWriteArrayList<Credit>()

    fun credit(credit: Credit) {
        credits += credit
    }

    /** Answers a request to /v1/wallets, or null for any other path. */
    fun answer(method: String, path: String): Pair<Int, String>? {
        if (path != "/v1/wallets") return null
        if (method != "GET") return 405 to """{"errors":[{"status":"405","title":"MethodNotAllowed","detail":"$path"}]}"""
        val minutes = credits.joinToString(",") {
            """{"sourceId":"${it.sourceId}","minutesRemaining":${it.minutes},"minutesInitial":${it.minutes},""" +
                """"validUntil":"${it.validUntil}","sourceType":"${it.sourceType}","maxMinutesPerRide":0,"geofencing":[]}"""
        }
        return 200 to """{"data":{"type":"wallets","attributes":{""" +
            """"minuteWallet":{"totalMinutesRemaining":${credits.sumOf { it.minutes }},"contingents":[$minutes]},""" +
            """"unlockWallet":{"totalUnlocksRemaining":0,"contingents":[]},""" +
            """"percentageDiscountWallet":{"contingents":[]}}}}"""
    }
}
