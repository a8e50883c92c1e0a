/*
 * Converts Adyen Action objects between Moshi streams and Action.SERIALIZER, which works on
 * org.json objects. Reading collects the value generically, wraps it in a JSONObject and passes it
 * to the serializer. A value that is not a JSON object, or that the serializer rejects with
 * JSONException, reads as null.
 */
package com.aldenor.shell.network.moshi.adapters

import com.adyen.checkout.components.model.payments.response.Action
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

/**
 * Converts Adyen Action objects to and from JSON
 */
class AdyenActionAdapter : JsonAdapter<Action>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Action?  {
        val json = reader.readJsonValue()

        if(json is Map<*, * >) {
            try {
                val jsonObj = JSONObject(json)
                val action = Action.SERIALIZER.deserialize(jsonObj)

                return action
            }
            catch (e: JSONException) {
                return null
            }
        }

        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Action?) {
        value?.let {
            val json = Action.SERIALIZER.serialize(it)

            val buffer = Buffer()
            buffer.writeUtf8(json.toString())
            // value() takes the buffer as raw JSON, so the object is embedded rather than quoted.
            // A null Action writes nothing.
            writer.value(buffer)
        }
    }
}
