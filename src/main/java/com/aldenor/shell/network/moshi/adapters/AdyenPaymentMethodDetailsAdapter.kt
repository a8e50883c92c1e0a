/*
 * Bridges Moshi and PaymentMethodDetails.SERIALIZER. Reading collects the whole value generically
 * and passes it on as a JSONObject only when it is a JSON object. Any other value, or a
 * JSONException, gives null.
 */
package com.aldenor.shell.network.moshi.adapters

import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

// Adyen Utilities
class AdyenPaymentMethodDetailsAdapter : JsonAdapter<PaymentMethodDetails>() {

    @FromJson
    override fun fromJson(reader: JsonReader): PaymentMethodDetails?  {
        val json = reader.readJsonValue()

        // Arrays, strings, numbers and JSON null fall through to the final null return.
        // readJsonValue has already consumed them, so the reader still moves past them.
        if(json is Map<*, *>) {
            try {
                val jsonObj = JSONObject(json)
                return PaymentMethodDetails.SERIALIZER.deserialize(jsonObj)
            }
            catch (e: JSONException) {
                return null
            }
        }

        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, paymentDetails: PaymentMethodDetails?) {
        paymentDetails?.let {
            val json = PaymentMethodDetails.SERIALIZER.serialize(it)

            val buffer = Buffer()
            buffer.writeUtf8(json.toString())
            // The buffer is written as raw JSON, so the serialized object is embedded, not quoted.
            // Null details emit nothing.
            writer.value(buffer)
        }
    }
}
