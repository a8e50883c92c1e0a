/*
 * Converts GeoJsonPropertiesDTO to and from JSON for Moshi. Delegate adapters are built once per
 * property type, and fromJson walks the object's names, matching each by index against options and
 * handing its value to the matching delegate. Required id, name and zoneType fail both on JSON
 * null and when absent. mask0 records whether capacities appeared, which decides between the
 * primary constructor and a cached reflective call to the defaults constructor.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.ParkingMode
import com.aldenor.shell.model.ZoneConstraint
import com.aldenor.shell.model.ZoneType
import java.lang.reflect.Constructor

class GeoJsonPropertiesDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeoJsonPropertiesDTO>() {
    /**
     * Names are matched by position, because selectName returns an index into this list, so this
     * order must stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name",
            "zoneType",
            "isIncentivised",
            "parentId",
            "parkingMode",
            "maxSpeed",
            "zoneConstraints",
            "capacities")

    /**
     * Shared by id and name; their non-null checks are made in fromJson.
     */
    private val stringAdapter: JsonAdapter<kotlin.String> =
            moshi.adapter(kotlin.String::class.java, emptySet(), "id")

    private val zoneTypeAdapter: JsonAdapter<ZoneType> =
            moshi.adapter(ZoneType::class.java, emptySet(), "zoneType")

    /**
     * javaObjectType selects the boxed Boolean, so a JSON null comes back as null; maxSpeed's Int
     * adapter is boxed for the same reason.
     */
    private val nullableBooleanAdapter: JsonAdapter<kotlin.Boolean?> =
            moshi.adapter(kotlin.Boolean::class.javaObjectType, emptySet(), "isIncentivised")

    private val nullableStringAdapter: JsonAdapter<kotlin.String?> =
            moshi.adapter(kotlin.String::class.java, emptySet(), "parentId")

    private val nullableParkingModeAdapter: JsonAdapter<ParkingMode?> =
            moshi.adapter(ParkingMode::class.java, emptySet(), "parkingMode")

    private val nullableIntAdapter: JsonAdapter<kotlin.Int?> =
            moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "maxSpeed")

    private val nullableListOfZoneConstraintAdapter: JsonAdapter<List<ZoneConstraint>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ZoneConstraint::class.java),
            emptySet(), "zoneConstraints")

    /**
     * Keys are VehicleType, so each JSON object key is converted to that type by Moshi's map
     * adapter.
     */
    private val nullableMapOfVehicleTypeZoneCapacityDTOAdapter:
            JsonAdapter<Map<VehicleType, ZoneCapacityDTO>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, VehicleType::class.java,
            ZoneCapacityDTO::class.java), emptySet(), "capacities")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<GeoJsonPropertiesDTO>? = null

    override fun fromJson(reader: JsonReader): GeoJsonPropertiesDTO {
        var id: kotlin.String? = null
        var name: kotlin.String? = null
        var zoneType: ZoneType? = null
        var isIncentivised: kotlin.Boolean? = null
        var parentId: kotlin.String? = null
        var parkingMode: ParkingMode? = null
        var maxSpeed: kotlin.Int? = null
        var zoneConstraints: List<ZoneConstraint>? = null
        var capacities: Map<VehicleType, ZoneCapacityDTO>? = null
        // Bit i set means constructor parameter i takes its default. Starting at -1 sets every
        // bit, and only bit 8 (capacities, the ninth parameter) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the name's position in options, or -1 for a name not listed.
            when (reader.selectName(options)) {
            -1 -> {
                // Unknown name, skip it.
                // region Unknown Name Handling
                reader.skipName()
                reader.skipValue()
                // endregion Unknown Name Handling
            }
            0 -> {
                // A JSON null for a required property fails at once, reporting the reader's path.
                id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            }
            1 -> {
                name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
            }
            2 -> {
                zoneType = zoneTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneType",
                        "zoneType", reader)
            }
            3 -> {
                // Nullable properties keep whatever the JSON gives, including an explicit null,
                // and stay null when absent.
                isIncentivised = nullableBooleanAdapter.fromJson(reader)
            }
            4 -> {
                parentId = nullableStringAdapter.fromJson(reader)
            }
            5 -> {
                parkingMode = nullableParkingModeAdapter.fromJson(reader)
            }
            6 -> {
                maxSpeed = nullableIntAdapter.fromJson(reader)
            }
            7 -> {
                zoneConstraints = nullableListOfZoneConstraintAdapter.fromJson(reader)
            }
            8 -> {
                capacities = nullableMapOfVehicleTypeZoneCapacityDTOAdapter.fromJson(reader)
                // capacities was present, so its default value is not needed
                mask0 = mask0 and 0x100.inv()
            }
        }
    }
    reader.endObject()
    // Equals 0xfffffeff only when capacities was seen, since no other bit changes, so no default
    // is needed and the primary constructor suffices.
    if (mask0 == 0xfffffeff.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return GeoJsonPropertiesDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            zoneType = zoneType ?: throw Util.missingProperty("zoneType", "zoneType", reader),
            isIncentivised = isIncentivised,
            parentId = parentId,
            parkingMode = parkingMode,
            maxSpeed = maxSpeed,
            zoneConstraints = zoneConstraints,
            capacities = capacities
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<GeoJsonPropertiesDTO> =
                this.constructorRef ?: GeoJsonPropertiesDTO::class.java.getDeclaredConstructor(
                kotlin.String::class.java, kotlin.String::class.java, ZoneType::class.java,
                kotlin.Boolean::class.javaObjectType, kotlin.String::class.java,
                ParkingMode::class.java, kotlin.Int::class.javaObjectType, List::class.java,
                Map::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // mask0 still has bit 8 set, so the synthetic constructor substitutes emptyMap for the
        // null capacities passed here. The trailing null fills the DefaultConstructorMarker slot,
        // matching the signature looked up above: nine properties, an Int mask, then the marker.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            zoneType ?: throw Util.missingProperty("zoneType", "zoneType", reader),
            isIncentivised,
            parentId,
            parkingMode,
            maxSpeed,
            zoneConstraints,
            capacities,
            mask0,
            null
        )
    }
}

@Suppress("ThrowableNotThrown")
override fun toJson(writer: JsonWriter, value_: GeoJsonPropertiesDTO?) {
    // Rejects null instead of writing JSON null, so null output must come from a nullSafe()
    // wrapper.
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property name is written in options order; for null values, whether the pair appears
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("zoneType")
    zoneTypeAdapter.toJson(writer, value_.zoneType)
    writer.name("isIncentivised")
    nullableBooleanAdapter.toJson(writer, value_.isIncentivised)
    writer.name("parentId")
    nullableStringAdapter.toJson(writer, value_.parentId)
    writer.name("parkingMode")
    nullableParkingModeAdapter.toJson(writer, value_.parkingMode)
    writer.name("maxSpeed")
    nullableIntAdapter.toJson(writer, value_.maxSpeed)
    writer.name("zoneConstraints")
    nullableListOfZoneConstraintAdapter.toJson(writer, value_.zoneConstraints)
    writer.name("capacities")
    nullableMapOfVehicleTypeZoneCapacityDTOAdapter.toJson(writer, value_.capacities)
    writer.endObject()
}

/**
 * Capacity 42 equals the result's length, 21 + 20 + 1 characters.
 */
override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("GeoJsonPropertiesDTO").append(')')
}
}
