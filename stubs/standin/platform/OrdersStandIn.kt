// Part of the platform stand-in server (PlatformServer): the shop's orders (POST /v2/order).
// Paying an order goes through a payment provider, a billing service that can't be had here: the
// stand-in declines each order (OrderPaymentFailed) unless a test's own call has set acceptsOrders; a test's
// own call may set asksForAction: the order is then refused for the provider's 3-D Secure action first.
package standin.platform

import java.util.concurrent.atomic.AtomicInteger

class OrdersStandIn {

    /** Set only by a test: orders are then taken and paid. */
    @Volatile
    var acceptsOrders = false

    /** Set only by a test: an order is answered with the provider's 3-D Secure action to run first. */
    @Volatile
    var asksForAction = false

    private val ids = AtomicInteger()

    /** Answers POST /v2/order, or null for any other request. */
    internal fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (method != "POST" || path != "/v2/order") return null
        if (asksForAction) {
            return 422 to """{"errors":[{"status":"422","code":"PaymentPreAuthRequired","title":"PaymentPreAuthRequired","preauthPaymentData":{"paymentProvider":"adyen_credit_card","paymentId":"payment-${ids.incrementAndGet()}","clientSecretData":{"resultCode":"IdentifyShopper","action":{"type":"threeDS2Fingerprint","paymentMethodType":"scheme","paymentData":"payment-data","token":"fingerprint-token"}}}}]}"""
        }
        if (!acceptsOrders) {
            return 422 to """{"errors":[{"status":"422","code":"OrderPaymentFailed","title":"OrderPaymentFailed","detail":"the payment provider declined the payment"}]}"""
        }
        val article = Regex("\"articleId\"\\s*:\\s*\"([^\"]+)\"").find(body)?.groupValues?.get(1).orEmpty()
        return 201 to """{"data":{"type":"order","id":"order-${ids.incrementAndGet()}","attributes":{"orderedArticles":[{"articleId":"$article"}],"oneOffClientToken":null}}}"""
    }
}
