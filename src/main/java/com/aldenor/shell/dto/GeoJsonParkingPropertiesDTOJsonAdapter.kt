/*
 * Reads and writes GeoJsonParkingPropertiesDTO as a JSON object with Moshi, using one field
 * adapter per property, each obtained from the Moshi instance at construction. fromJson matches
 * names against a fixed options table and collects values into locals. When radius was read, it
 * builds the DTO with the primary constructor. When radius is absent, it uses a reflected
 * synthetic constructor, cached in constructorRef, so the Kotlin default applies. toJson writes
 * the six fields back in a fixed order.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.ParkingPlaceType

import java.lang.reflect.Constructor

@Suppress("unused")
class GeoJsonParkingPropertiesDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<GeoJsonParkingPropertiesDTO>() {
    /**
     * The positions here are the indexes that selectName returns, so the when branches 0 to 5 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "radius",
        "capacities",
        "incentives",
        "vehicleTypes"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val parkingPlaceTypeAdapter: JsonAdapter<ParkingPlaceType> =
        moshi.adapter(
            ParkingPlaceType::class.java,
            emptySet(),
            "type"
        )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "radius"
    )

    private val nullableMapOfVehicleTypeZoneCapacityDTOAdapter: JsonAdapter<Map<VehicleType, ZoneCapacityDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                VehicleType::class.java,
                ZoneCapacityDTO::class.java
            ),
            emptySet(),
            "capacities"
        )

    private val nullableListOfIncentiveDTOAdapter: JsonAdapter<List<IncentiveDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, IncentiveDTO::class.java),
            emptySet(),
            "incentives"
        )

    private val nullableListOfVehicleTypeAdapter: JsonAdapter<List<VehicleType>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VehicleType::class.java),
        emptySet(),
        "vehicleTypes"
    )

    @Volatile
    private var constructorRef: Constructor<GeoJsonParkingPropertiesDTO>? = null

    /**
     * 49 is the exact length of the result: 21 characters for the prefix, 27 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GeoJsonParkingPropertiesDTO").append(')')
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): GeoJsonParkingPropertiesDTO {
        // Bit 2 stays set while "radius" is absent, so its default is used.
        var mask0 = -1
        reader.beginObject()
        var id: String? = null
        var type: ParkingPlaceType? = null
        // 0.0 is only a placeholder; when radius is absent, the constructor replaces it with the
        // default 26.0.
        var radius: Double = 0.0
        var capacities: Map<VehicleType, ZoneCapacityDTO>? = null
        var incentives: List<IncentiveDTO>? = null
        var vehicleTypes: List<VehicleType>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated name overwrites the earlier value, and an explicit null for id throws
                // rather than being stored.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = parkingPlaceTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> {
                    radius = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("radius", "radius", reader)
                    // Clearing bit 2 (value 4) turns -1 into -5, the value checked after the loop.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // An explicit null is stored as is for this field and the next two, and an absent
                // key leaves them null.
                3 -> capacities = nullableMapOfVehicleTypeZoneCapacityDTOAdapter.fromJson(reader)
                4 -> incentives = nullableListOfIncentiveDTOAdapter.fromJson(reader)
                5 -> vehicleTypes = nullableListOfVehicleTypeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Equality with -5 means radius was read, so every argument is known and the primary
        // constructor is enough. For example, an object with id and type but no radius keeps mask0
        // at -1 and takes the other branch.
        val result = if (mask0 == 0xfffffffb.toInt()) {
            GeoJsonParkingPropertiesDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                radius = radius,
                capacities = capacities,
                incentives = incentives,
                vehicleTypes = vehicleTypes
            )
        } else {
            // Defaults are applied through the synthetic constructor.
            val localConstructor: Constructor<GeoJsonParkingPropertiesDTO> =
                this.constructorRef ?: GeoJsonParkingPropertiesDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    ParkingPlaceType::class.java,
                    Double::class.javaPrimitiveType,
                    Map::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passing mask0 with bit 2 set makes the constructor ignore the placeholder radius and
            // use 26.0. A missing id or type still throws here.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                radius,
                capacities,
                incentives,
                vehicleTypes,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: GeoJsonParkingPropertiesDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every field name is written, including the three nullable ones, in the same order as the
        // options table.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        parkingPlaceTypeAdapter.toJson(writer, value_.type)
        writer.name("radius")
        doubleAdapter.toJson(writer, value_.radius)
        writer.name("capacities")
        nullableMapOfVehicleTypeZoneCapacityDTOAdapter.toJson(writer, value_.capacities)
        writer.name("incentives")
        nullableListOfIncentiveDTOAdapter.toJson(writer, value_.incentives)
        writer.name("vehicleTypes")
        nullableListOfVehicleTypeAdapter.toJson(writer, value_.vehicleTypes)
        writer.endObject()
    }
}
