/*
 * Reads and writes DalvaLiaVehicleConfigDTO as a JSON object with the keys id, type and
 * attributes. The id and type fields share one String adapter, and attributes goes through the
 * nested adapter resolved from the same Moshi instance. Reading collects each field into a
 * nullable local and builds the DTO only after the object is closed, so required-field checks
 * happen at the end.
 */
package com.aldenor.renvaro.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DalvaLiaVehicleConfigDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DalvaLiaVehicleConfigDTO>() {
    /**
     * The index order here must match the branches in fromJson: 0 is id, 1 is type and 2 is
     * attributes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val attributesAdapter: JsonAdapter<VehicleConfigAttributesDTO> =
        moshi.adapter(VehicleConfigAttributesDTO::class.java, emptySet(), "attributes")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("DalvaLiaVehicleConfigDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): DalvaLiaVehicleConfigDTO {
        var id: String? = null
        var type: String? = null
        var attributes: VehicleConfigAttributesDTO? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. Such a key and its value are both
            // skipped, so unknown fields do not fail decoding.
            when (reader.selectName(options)) {
                // An explicit JSON null for a field throws at once, before the missing-property
                // check at the end is ever reached.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> attributes = attributesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and is reported as a missing property.
        // If a key repeats, the last value read wins.
        return DalvaLiaVehicleConfigDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes",
                "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DalvaLiaVehicleConfigDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
}
