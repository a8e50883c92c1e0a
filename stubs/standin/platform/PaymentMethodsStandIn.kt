// Part of the platform stand-in server (PlatformServer): the payment method endpoints under /v1/payment-method.
// It keeps the customer's payment methods. Adding one goes to a card or PayPal provider, a billing service that
// can't be had here: the stand-in refuses every new method (PaymentMethodCreationFailed) unless a test's own
// call has set acceptsNewMethods, or a test gives the rider a card itself (addCard); so is the completion of a card
// the provider sent the rider to authenticate (POST /v1/payment-method/complete), which adds the card once taken.
// Listing, deleting and making a method the active one answer from its state; a card's setup intent (Stripe) is
// handed a fresh client secret. A rider with no method on file may start no ride or reservation (refuseStart).
package standin.platform

import java.util.UUID

class PaymentMethodsStandIn {
    private class Method(val id: String, val name: String, val brand: String, var active: Boolean)

    private val methods = LinkedHashMap<String, Method>()

    /** Set only by a test: the provider takes the methods added after it. */
    @Volatile
    var acceptsNewMethods = false

    /** Set only by a test: the rider holds a card (its name and brand as the provider gives them), the active method. */
    @Synchronized
    fun addCard(name: String, brand: String) {
        methods.values.forEach { it.active = false }
        val added = Method(UUID.randomUUID().toString(), name, brand, true)
        methods[added.id] = added
    }

    /** The refusal of a ride or reservation start while the rider has no payment method, else null. */
    @Synchronized
    internal fun refuseStart(): Pair<Int, String>? =
        if (methods.isEmpty()) 422 to error("PaymentMethodNotProvided", "no payment method on file") else null

    /** Answers a request under /v1/payment-method, or null for any other path. */
    @Synchronized
    internal fun answer(method: String, path: String, body: String): Pair<Int, String>? {
        if (path != "/v1/payment-method" && !path.startsWith("/v1/payment-method/")) return null
        val parts = path.removePrefix("/v1/payment-method").trim('/').split('/').filter { it.isNotEmpty() }
        return when {
            method == "GET" && parts.isEmpty() -> 200 to """{"data":[${methods.values.joinToString(",") { one(it) }}]}"""
            method == "POST" && (parts.isEmpty() || parts == listOf("complete")) -> {
                if (!acceptsNewMethods) return 422 to error("PaymentMethodCreationFailed", "the provider refused the method")
                val paypal = body.contains("\"BRAINTREE\"")
                methods.values.forEach { it.active = false }
                val added = Method(UUID.randomUUID().toString(), if (paypal) "PayPal" else "Card", if (paypal) "PayPal" else "Unknown", true)
                methods[added.id] = added
                201 to ""
            }
            method == "POST" && parts == listOf("stripe", "setup-intent") ->
                200 to """{"data":{"attributes":{"clientSecret":"seti_${UUID.randomUUID().toString().replace("-", "")}_secret_standin"}}}"""
            method == "DELETE" && parts.size == 1 ->
                if (methods.remove(parts[0]) != null) 204 to "" else 404 to error("PaymentMethodNotAvailable", "no method ${parts[0]}")
            method == "POST" && parts.size == 2 && parts[1] == "set-active" -> {
                val chosen = methods[parts[0]] ?: return 404 to error("PaymentMethodNotAvailable", "no method ${parts[0]}")
                methods.values.forEach { it.active = it === chosen }
                204 to ""
            }
            else -> null
        }
    }

    private fun one(m: Method) = """{"id":"${m.id}","attributes":{"name":"${m.name}","brand":"${m.brand}","active":${m.active}}}"""

    private fun error(code: String, detail: String) = """{"errors":[{"code":"$code","status":"","detail":"$detail"}]}"""
}
