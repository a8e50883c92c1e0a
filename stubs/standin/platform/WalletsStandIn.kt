// Part of the platform stand-in server (PlatformServer): the rider's wallets, GET /v1/wallets (free minutes,
// unlocks and ride discounts, each a list of contingents). Passes are bought through the checkout, a billing
// service this server doesn't run, and it keeps no credit of its own, so the rider's wallets are empty.
package standin.platform

internal class WalletsStandIn {
    /** Answers a request to /v1/wallets, or null for any other path. */
    fun answer(method: String, path: String): Pair<Int, String>? {
        if (path != "/v1/wallets") return null
        if (method != "GET") return 405 to """{"errors":[{"status":"405","title":"MethodNotAllowed","detail":"$path"}]}"""
        return 200 to """{"data":{"type":"wallets","attributes":{""" +
            """"minuteWallet":{"totalMinutesRemaining":0,"contingents":[]},""" +
            """"unlockWallet":{"totalUnlocksRemaining":0,"contingents":[]},""" +
            """"percentageDiscountWallet":{"contingents":[]}}}}"""
    }
}
