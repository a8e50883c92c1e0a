/*
 * Reads and writes UpdateStatus as a JSON object with one required key, attributes, and hands that
 * nested object to the Attributes adapter supplied by the Moshi instance. fromJson walks the
 * object once, matching names against a prebuilt option list, and builds the result only after
 * endObject. toJson writes that same single key. Both directions reject null rather than treating
 * it as absent.
 */
package com.aldenor.legacy.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateStatusJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateStatus>() {
    /**
     * selectName returns index 0 for the attributes key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attributes")

    private val attributesAdapter: JsonAdapter<UpdateStatus.Attributes> = moshi.adapter<UpdateStatus.Attributes>(
        UpdateStatus.Attributes::class.java,
        emptySet(),
        "attributes")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateStatus)"
    }

    override fun fromJson(reader: JsonReader): UpdateStatus {
        var attributes: UpdateStatus.Attributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated attributes key overwrites the earlier value, and a JSON null fails at
                // once.
                0 -> attributes = this.attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
                        "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key also throws, so a returned UpdateStatus always has attributes.
        return UpdateStatus(
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        this.attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
