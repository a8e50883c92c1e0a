/*
 * Reads and writes VehicleDamageTypeDTO as a JSON object of five required fields. fromJson
 * collects each field into a nullable local while scanning names in any order, then builds the DTO
 * only after the object is closed. toJson writes the same five names in fixed order through the
 * two delegate adapters obtained once from the Moshi instance.
 */
package com.aldenor.vehicledamage.datasource.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VehicleDamageTypeDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleDamageTypeDTO>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("damageCode", "vehicleType", "reportableBy", "title", "description")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "damageCode")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "reportableBy")

    override fun fromJson(reader: JsonReader): VehicleDamageTypeDTO {
        reader.beginObject()
        var damageCode: String? = null
        var vehicleType: String? = null
        var reportableBy: List<String>? = null
        var title: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once, while an absent key is only caught
                    // after the loop; a repeated key keeps its last value.
                    damageCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("damageCode", "damageCode", reader)
                }

                1 -> {
                    vehicleType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleType", "vehicleType", reader)
                }

                2 -> {
                    reportableBy = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportableBy", "reportableBy", reader)
                }

                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                4 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }

                -1 -> {
                    // Unknown names and their whole values, nested objects included, are skipped,
                    // so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A local that is still null means its key never appeared; the first missing one in
        // argument order is the one reported.
        return VehicleDamageTypeDTO(damageCode = damageCode ?: throw Util.missingProperty("damageCode", "damageCode", reader),
            vehicleType = vehicleType ?: throw Util.missingProperty("vehicleType", "vehicleType", reader),
            reportableBy = reportableBy ?: throw Util.missingProperty("reportableBy", "reportableBy", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader))
    }

    /**
     * Null is rejected rather than written as JSON null, so nullable use needs the adapter wrapped
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: VehicleDamageTypeDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("damageCode")
        stringAdapter.toJson(writer, value_.damageCode)
        writer.name("vehicleType")
        stringAdapter.toJson(writer, value_.vehicleType)
        writer.name("reportableBy")
        listOfStringAdapter.toJson(writer, value_.reportableBy)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * Produces GeneratedJsonAdapter(VehicleDamageTypeDTO); 42 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = StringBuilder(42).append("GeneratedJsonAdapter(").append("VehicleDamageTypeDTO").append(')').toString()
}
