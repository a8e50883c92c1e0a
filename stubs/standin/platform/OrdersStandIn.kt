// Part of the platform stand-in server (PlatformServer): the shop's orders (POST /v2/order).
// Paying an order goes through a payment provider, a billing service that can't be had here: the
// stand-in declines each order (OrderPaymentFailed) unless a test's own call has set acceptsOrders.
package standin.platform

import java.util.concurrent.atomic.AtomicInteger

class OrdersStandIn {

    /** Set only by a test: orders are then taken and paid. */
    @Volatile
    var acceptsOrders = false

    private val ids = AtomicInteger()

    /** Answers POST /v2/order, or null for any other request. */
    internal fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (method != "POST" || path != "/v2/order") return null
        if (!acceptsOrders) {
            return 422 to """{"errors":[{"status":"422","code":"OrderPaymentFailed","title":"OrderPaymentFailed","detail":"the payment provider declined the payment"}]}"""
        }
        val article = Regex("\"articleId\"\\s*:\\s*\"([^\"]+)\"").find(body)?.groupValues?.get(1).orEmpty()
        return 201 to """{"data":{"type":"order","id":"order-${ids.incrementAndGet()}","attributes":{"orderedArticles":[{"articleId":"$article"}],"oneOffClientToken":null}}}"""
    }
}
