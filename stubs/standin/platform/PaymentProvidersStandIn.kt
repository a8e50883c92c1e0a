// Part of the platform stand-in server (PlatformServer): what the platform tells the app of its payment providers,
// billing services that can't be had here. The providers' keys (GET /v1/payment-provider-config/, which the app asks
// for at each start): it holds none to hand out, so it answers PaymentProviderUnavailable and the app keeps no key
// (as with the provider unpaid). The methods the card provider offers for adding one
// (GET /v1/drop-in/adyen/tokenization-drop-in, which the payment screens load first): none.
package standin.platform

internal class PaymentProvidersStandIn {

    /** Answers these reads, or null for any other request. */
    fun answer(method: String, path: String): Pair<Int, String>? {
        if (method != "GET") return null
        return when {
            path.startsWith("/v1/payment-provider-config") -> 503 to
                """{"errors":[{"status":"503","code":"PaymentProviderUnavailable","title":"PaymentProviderUnavailable","detail":"no payment provider keys"}]}"""
            path == "/v1/drop-in/adyen/tokenization-drop-in" ->
                200 to """{"data":{"attributes":{"tokenizationMoney":null,"paymentMethods":[]}}}"""
            else -> null
        }
    }
}
