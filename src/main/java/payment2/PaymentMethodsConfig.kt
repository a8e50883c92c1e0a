/*
 * Builds Adyen-style payment-method JSON for Google Pay and for card ("scheme") payments. Each get
 * call makes a new outer object and array. The brand list and field objects are single shared
 * instances held by this object.
 */
package payment2

import org.json.JSONArray
import org.json.JSONObject

object PaymentMethodsConfig {
    /**
     * Every card config refers to this same array, so changing it changes all later results.
     */
    val cardBrands = JSONArray().apply { put("amex"); put("bcmc"); put("cup"); put("diners"); put("discover"); put("jcb"); put("maestro"); put("mc"); put("visa") }
    val numberField = JSONObject().apply { put("key", "number"); put("type", "text") }
    val expiryMonthField = JSONObject().apply { put("key", "expiryMonth"); put("type", "text") }
    val expiryYearField = JSONObject().apply { put("key", "expiryYear"); put("type", "text") }
    val cvcField = JSONObject().apply { put("key", "cvc"); put("type", "text") }
    /**
     * holderName is the only field marked optional.
     */
    val holderNameField = JSONObject().apply { put("key", "holderName"); put("optional", true); put("type", "text") }
    fun getGooglePayMethods() = JSONObject().apply {
        put("paymentMethods", JSONArray().apply {
            put(JSONObject().apply { put("name", "Google Pay"); put("type", "googlepay") })
        })
    }
    fun getCardPaymentMethods() = JSONObject().apply {
        put("paymentMethods", JSONArray().apply {
            // The details list goes in order: number, expiry month, expiry year, cvc, holder name.
            put(JSONObject().apply { put("brands", cardBrands); put("details", JSONArray().apply { put(numberField); put(expiryMonthField); put(expiryYearField); put(cvcField); put(holderNameField) }); put("name", "Credit Card"); put("type", "scheme") })
        })
    }
}
