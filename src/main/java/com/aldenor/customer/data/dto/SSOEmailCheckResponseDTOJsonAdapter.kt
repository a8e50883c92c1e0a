/*
 * Converts SSOEmailCheckResponseDTO to and from a JSON object whose single required key,
 * attributes, holds a nested object. The nested value goes to the adapter that Moshi returns for
 * SSOEmailCheckAttributes, so that adapter's own rules apply inside it. fromJson skips any other
 * keys and fails if attributes is null or never appears. toJson writes only attributes.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class SSOEmailCheckResponseDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<SSOEmailCheckResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attributes")


    private val sSOEmailCheckAttributesAdapter: JsonAdapter<SSOEmailCheckResponseDTO.SSOEmailCheckAttributes> = moshi.adapter(SSOEmailCheckResponseDTO.SSOEmailCheckAttributes::class.java,
            emptySet(), "attributes")

    /**
     * The capacity of 46 is a 21-character prefix, a 24-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("SSOEmailCheckResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SSOEmailCheckResponseDTO
    {

            var attributes: SSOEmailCheckResponseDTO.SSOEmailCheckAttributes? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Only index 0 exists, so every other key takes the -1 branch and its whole value,
                // nested or not, is skipped.
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        attributes = sSOEmailCheckAttributesAdapter.fromJson(reader)
                        if (attributes == null) {
                            // An explicit null for attributes is rejected here, while a missing
                            // key is caught after endObject.
                            throw Util.unexpectedNull("attributes", "attributes", reader)
                        }
                    }
                }
            }
            reader.endObject()
        return SSOEmailCheckResponseDTO(
                    attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: SSOEmailCheckResponseDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        sSOEmailCheckAttributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }
}
