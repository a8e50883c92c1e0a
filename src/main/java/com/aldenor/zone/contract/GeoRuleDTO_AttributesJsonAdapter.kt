/*
 * Converts GeoRuleDTO.Attributes to and from JSON with Moshi, splitting the fields into seven
 * required strings and four optional ones: two integer bounds, a vehicle-type list and a value
 * string. fromJson collects each known key into a local variable and checks the required strings
 * only once the object is closed, so an absent key and an explicit null fail at different points.
 * toJson writes all eleven keys in the same order as the options table, the optional ones
 * included.
 */
package com.aldenor.zone.contract

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GeoRuleDTO_AttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoRuleDTO.Attributes>() {

    /**
     * Positions in this list are the branch numbers in fromJson, with geometryId at 0 and value at
     * 10. Reordering this list without renumbering the branches would store values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "geometryId",
        "rootZoneId",
        "name",
        "spec",
        "unit",
        "createdAt",
        "updatedAt",
        "minimum",
        "maximum",
        "vehicleTypes",
        "value"
    )

    /**
     * One adapter is reused for all seven required string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "geometryId"
    )

    /**
     * The boxed Integer type lets a JSON null or an absent bound stay null instead of becoming 0.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "minimum"
    )

    private val vehicleTypesAdapter: JsonAdapter<List<GeoRuleDTO.RuleVehicleType>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                GeoRuleDTO.RuleVehicleType::class.java
            ),
            emptySet(),
            "vehicleTypes"
        )

    /**
     * Same String type as stringAdapter but kept apart, and used only for the optional value
     * field, which gets no null check.
     */
    private val valueAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "value"
    )

    override fun fromJson(reader: JsonReader): GeoRuleDTO.Attributes {
        var geometryId: String? = null
        var rootZoneId: String? = null
        var name: String? = null
        var spec: String? = null
        var unit: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var minimum: Int? = null
        var maximum: Int? = null
        var vehicleTypes: List<GeoRuleDTO.RuleVehicleType>? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key when the object holds keys not listed in options.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    geometryId = stringAdapter.fromJson(reader)
                    if (geometryId == null) {
                        // Only a literal JSON null reaches this throw; a missing geometryId is
                        // reported after the loop by missingProperty.
                        throw Util.unexpectedNull(
                            "geometryId", "geometryId", reader
                        )
                    }
                }
                1 -> {
                    rootZoneId = stringAdapter.fromJson(reader)
                    if (rootZoneId == null) {
                        throw Util.unexpectedNull(
                            "rootZoneId", "rootZoneId", reader
                        )
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    spec = stringAdapter.fromJson(reader)
                    if (spec == null) {
                        throw Util.unexpectedNull("spec", "spec", reader)
                    }
                }
                4 -> {
                    unit = stringAdapter.fromJson(reader)
                    if (unit == null) {
                        throw Util.unexpectedNull("unit", "unit", reader)
                    }
                }
                5 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull(
                            "createdAt", "createdAt", reader
                        )
                    }
                }
                6 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    if (updatedAt == null) {
                        throw Util.unexpectedNull(
                            "updatedAt", "updatedAt", reader
                        )
                    }
                }
                // Optional fields take whatever was read, null included, with no check; for
                // example {"minimum": null} leaves minimum null and parsing continues.
                7 -> {
                    minimum = intAdapter.fromJson(reader)
                }
                8 -> {
                    maximum = intAdapter.fromJson(reader)
                }
                9 -> {
                    vehicleTypes = vehicleTypesAdapter.fromJson(reader)
                }
                10 -> {
                    value = valueAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Required fields are checked in declaration order, so when several are missing the error
        // names the first one: with geometryId present and both rootZoneId and name absent, it
        // reports rootZoneId.
        return GeoRuleDTO.Attributes(
            geometryId = geometryId ?: throw Util.missingProperty(
                "geometryId",
                "geometryId",
                reader
            ),
            rootZoneId = rootZoneId ?: throw Util.missingProperty(
                "rootZoneId",
                "rootZoneId",
                reader
            ),
            name = name ?: throw Util.missingProperty(
                "name", "name", reader
            ),
            spec = spec ?: throw Util.missingProperty("spec", "spec", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
            createdAt = createdAt ?: throw Util.missingProperty(
                "createdAt",
                "createdAt",
                reader
            ),
            updatedAt = updatedAt ?: throw Util.missingProperty(
                "updatedAt",
                "updatedAt",
                reader
            ),
            minimum = minimum,
            maximum = maximum,
            vehicleTypes = vehicleTypes,
            value = value
        )
    }

    /**
     * Writes every field unconditionally; whether null optional fields appear in the output as
     * null or are left out depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GeoRuleDTO.Attributes?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("geometryId")
        stringAdapter.toJson(writer, value_.geometryId)
        writer.name("rootZoneId")
        stringAdapter.toJson(writer, value_.rootZoneId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("spec")
        stringAdapter.toJson(writer, value_.spec)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("minimum")
        intAdapter.toJson(writer, value_.minimum)
        writer.name("maximum")
        intAdapter.toJson(writer, value_.maximum)
        writer.name("vehicleTypes")
        vehicleTypesAdapter.toJson(writer, value_.vehicleTypes)
        writer.name("value")
        valueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GeoRuleDTO.Attributes)"
    }
}
