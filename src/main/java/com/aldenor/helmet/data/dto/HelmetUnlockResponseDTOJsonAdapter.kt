/*
 * Converts HelmetUnlockResponseDTO to and from a JSON object with required "id", "type" and
 * "attributes" keys. One String adapter serves both id and type. The nested attributes go through
 * the adapter Moshi returns for HelmetUnlockResponseAttributes, so that adapter's null and
 * missing-key rules apply inside. fromJson accepts keys in any order and skips unknown ones, then
 * checks presence in the fixed order id, type, attributes. toJson writes the keys in that same
 * order.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class HelmetUnlockResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelmetUnlockResponseDTO>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list, matching the when branches below;
     * reordering the list would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

    /**
     * The "id" label names only the first use; this same adapter also reads and writes "type".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val attributesAdapter: JsonAdapter<HelmetUnlockResponseAttributes> =
        moshi.adapter<HelmetUnlockResponseAttributes>(HelmetUnlockResponseAttributes::class.java,
            emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): HelmetUnlockResponseDTO {
        var id_: String? = null
        var type_: String? = null
        var attributes_: HelmetUnlockResponseAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id_
                    val evaluated = stringAdapter.fromJson(reader)
                    if (evaluated == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }

                    id_ = evaluated
                }
                1 -> {
                    // type_
                    val evaluated = stringAdapter.fromJson(reader)
                    // Each key has its own null check, so the error names the exact key that held
                    // null.
                    if (evaluated == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }

                    type_ = evaluated
                }
                2 -> {
                    // attributes_
                    val evaluated = attributesAdapter.fromJson(reader)
                    if (evaluated == null) {
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                    }

                    // A duplicated key replaces the earlier value, so the last one wins.
                    attributes_ = evaluated
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run after endObject, so a partial object such as {"type":"x"} is reported
        // as missing "id", the first absent key in this order.
        if (id_ == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        if (type_ == null) {
            throw Util.missingProperty("type", "type", reader)
        }

        if (attributes_ == null) {
            throw Util.missingProperty("attributes", "attributes", reader)
        }

        return HelmetUnlockResponseDTO(
            id_, type_,
            attributes_
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, dto: HelmetUnlockResponseDTO?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, dto.id)

        writer.name("type")
        stringAdapter.toJson(writer, dto.type)

        writer.name("attributes")
        attributesAdapter.toJson(writer, dto.attributes)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 45 is the exact text length: 21 for the prefix, 23 for the type name and 1 for
        // the closing parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("HelmetUnlockResponseDTO").append(')') }
    }
}
