/*
 * Converts UpdateStatus.Attributes to and from a JSON object whose only known key is forceUpdate,
 * held in Kotlin as isForceUpdateRequired. fromJson scans names with selectName, skips unknown
 * names along with their values, and requires forceUpdate to be present and non-null. toJson
 * always writes that key through the boolean adapter.
 */
package com.aldenor.legacy.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateStatus_AttributesJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateStatus.Attributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("forceUpdate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
        "isForceUpdateRequired")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateStatus.Attributes)"
    }

    override fun fromJson(reader: JsonReader): UpdateStatus.Attributes {
        var isForceUpdateRequired: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A later duplicate forceUpdate overwrites an earlier one; a JSON null throws
                // instead of leaving the value unset.
                0 -> isForceUpdateRequired = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isForceUpdateRequired", "forceUpdate",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: the input {"other":1} is skipped entirely, so the flag is still null here and
        // missingProperty is thrown.
        return UpdateStatus.Attributes(
            isForceUpdateRequired = isForceUpdateRequired ?:
                throw Util.missingProperty("isForceUpdateRequired", "forceUpdate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateStatus.Attributes?) {
        // Writing null would otherwise produce an object with no valid boolean, so callers must
        // wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("forceUpdate")
        this.booleanAdapter.toJson(writer, value_.isForceUpdateRequired)
        writer.endObject()
    }
}
