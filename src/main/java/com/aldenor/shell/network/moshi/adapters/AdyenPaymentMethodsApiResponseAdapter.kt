/*
 * Turns a bare JSON array of payment method objects into a PaymentMethodsApiResponse. It first
 * wraps the array under a "paymentMethods" key, then calls the Adyen serializer. Writing emits the
 * serializer's full output object, not a bare array. Input that is not an array reads as null.
 */
package com.aldenor.shell.network.moshi.adapters

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AdyenPaymentMethodsApiResponseAdapter : JsonAdapter<PaymentMethodsApiResponse>() {

    @FromJson
    override fun fromJson(reader: JsonReader): PaymentMethodsApiResponse?  {
        val json = reader.readJsonValue()

        if(json is List<*>) {
            try {
                // Every element must be an object. For any other element the cast throws, and that
                // exception is not a JSONException, so the catch below does not handle it.
                val jsonObjList = json.map { item -> JSONObject(item as Map<*,*>) }

                val jsonArray = JSONArray()
                jsonObjList.forEach { jsonArray.put(it) }

                val jsonObj =  JSONObject()
                // Example: [{"type":"scheme"}] becomes {"paymentMethods":[{"type":"scheme"}]}.
                jsonObj.put("paymentMethods", jsonArray)

                return PaymentMethodsApiResponse.SERIALIZER.deserialize(jsonObj)
            }
            catch (e: JSONException) {
                return null
            }
        }

        return null
    }


    @ToJson
    override fun toJson(writer: JsonWriter, response: PaymentMethodsApiResponse?) {
        response?.let {
            val json = PaymentMethodsApiResponse.SERIALIZER.serialize(it)
            val buffer = Buffer()
            buffer.writeUtf8(json.toString())
            writer.value(buffer)
        }
    }
}
