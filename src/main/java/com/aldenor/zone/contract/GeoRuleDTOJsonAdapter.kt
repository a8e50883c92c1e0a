/*
 * Reads and writes GeoRuleDTO objects with Moshi by hand, passing the attributes object to a
 * separate Attributes adapter obtained from the same Moshi instance. Parsing walks the object key
 * by key, keeps the last value seen for each of the three known keys and skips anything else. It
 * builds the DTO only after the object closes, and fails if any key was null or absent. Writing
 * emits the three keys in a fixed order.
 */
package com.aldenor.zone.contract

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeoRuleDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoRuleDTO>() {

    /**
     * Index order here must match the numbered branches in fromJson: 0 is id, 1 is type and 2 is
     * attributes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

    /**
     * This one adapter serves both the id and the type fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val attributesAdapter: JsonAdapter<GeoRuleDTO.Attributes> = moshi.adapter(
        GeoRuleDTO.Attributes::class.java,
        emptySet(),
        "attributes"
    )

    override fun fromJson(reader: JsonReader): GeoRuleDTO {
        var ruleId: String? = null
        var ruleType: String? = null
        var attributes: GeoRuleDTO.Attributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys, such as a "links" entry, are skipped along with their whole
                    // value so the reader stays positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ruleId = stringAdapter.fromJson(reader)
                    if (ruleId == null) {
                        // An explicit JSON null is rejected here, while an absent key is caught
                        // separately after the loop.
                        throw Util.unexpectedNull(
                            "id", "id", reader
                        )
                    }
                }
                1 -> {
                    ruleType = stringAdapter.fromJson(reader)
                    if (ruleType == null) {
                        throw Util.unexpectedNull(
                            "type", "type", reader
                        )
                    }
                }
                2 -> {
                    attributes = attributesAdapter.fromJson(reader)
                    if (attributes == null) {
                        throw Util.unexpectedNull(
                            "attributes", "attributes", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // A key repeated in the input has overwritten its earlier reads, so only its final value
        // reaches the constructor.
        return GeoRuleDTO(
            id = ruleId ?: throw Util.missingProperty(
                "id",
                "id",
                reader
            ),
            type = ruleType ?: throw Util.missingProperty(
                "type",
                "type",
                reader
            ),
            attributes = attributes ?: throw Util.missingProperty(
                "attributes",
                "attributes",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeoRuleDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GeoRuleDTO)"
}
