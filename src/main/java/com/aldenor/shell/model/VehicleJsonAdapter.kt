package com.aldenor.shell.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class VehicleJsonAdapter(moshi: Moshi) : JsonAdapter<Vehicle>() {
    override fun toString(): String {
        val sb = StringBuilder(29)
        sb.append("GeneratedJsonAdapter(").append("Vehicle").append(')')
        val string: String = sb.toString()
        return string
    }

    private val options: JsonReader.Options = JsonReader.Options.of("id", "batteryLevel", "lat", "lng",
        "code", "isRentable", "iotVendor", "zoneId", "type", "traits", "hasHelmetBox",
        "isHelmetInsideBoxAndBoxIsClosed", "licencePlate", "currentRangeMeters")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "batteryLevel")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "lat")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRentable")

    private val iotVendorAdapter: JsonAdapter<Vehicle.IotVendor> =
        moshi.adapter(Vehicle.IotVendor::class.java, emptySet(), "iotVendor")

    private val typeAdapter: JsonAdapter<Vehicle.Type> =
        moshi.adapter(Vehicle.Type::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<Vehicle>? = null

    override fun fromJson(reader: JsonReader): Vehicle {
        var id: String? = null
        var batteryLevel: Int? = null
        var lat: Double? = null
        var lng: Double? = null
        var code: Int? = null
        var isRentable: Boolean? = null
        var iotVendor: Vehicle.IotVendor? = null
        var zoneId: String? = null
        var type: Vehicle.Type? = null
        var traits: Int? = 0
        var hasHelmetBox: Boolean? = false
        var isHelmetInsideBoxAndBoxIsClosed: Boolean? = null
        var licencePlate: String? = null
        var currentRangeMeters: Double? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> batteryLevel = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("batteryLevel", "batteryLevel", reader)
                2 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                3 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                4 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                5 -> isRentable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isRentable", "isRentable", reader)
                6 -> iotVendor = iotVendorAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("iotVendor", "iotVendor", reader)
                7 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                8 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                9 -> {
                    traits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traits", "traits", reader)
                    // traits has a default: clearing bit 9 records that it was read.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    hasHelmetBox = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasHelmetBox", "hasHelmetBox", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> isHelmetInsideBoxAndBoxIsClosed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isHelmetInsideBoxAndBoxIsClosed", "isHelmetInsideBoxAndBoxIsClosed", reader)
                12 -> licencePlate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("licencePlate", "licencePlate", reader)
                13 -> currentRangeMeters = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentRangeMeters", "currentRangeMeters", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaulted properties were read: the plain constructor takes every value.
        if (mask0 == 0xfffff9ff.toInt()) {
            return Vehicle(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                batteryLevel = batteryLevel ?: throw Util.missingProperty("batteryLevel", "batteryLevel", reader),
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                isRentable = isRentable ?: throw Util.missingProperty("isRentable", "isRentable", reader),
                iotVendor = iotVendor ?: throw Util.missingProperty("iotVendor", "iotVendor", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                traits = traits as Int,
                hasHelmetBox = hasHelmetBox as Boolean,
                isHelmetInsideBoxAndBoxIsClosed = isHelmetInsideBoxAndBoxIsClosed
                    ?: throw Util.missingProperty("isHelmetInsideBoxAndBoxIsClosed", "isHelmetInsideBoxAndBoxIsClosed", reader),
                licencePlate = licencePlate ?: throw Util.missingProperty("licencePlate", "licencePlate", reader),
                currentRangeMeters = currentRangeMeters
                    ?: throw Util.missingProperty("currentRangeMeters", "currentRangeMeters", reader)
            )
        }
        // A defaulted property was absent: the synthetic defaults constructor fills it from the mask.
        val localConstructor: Constructor<Vehicle> = this.constructorRef
            ?: Vehicle::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Vehicle.IotVendor::class.java, String::class.java,
                Vehicle.Type::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            batteryLevel ?: throw Util.missingProperty("batteryLevel", "batteryLevel", reader),
            lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng ?: throw Util.missingProperty("lng", "lng", reader),
            code ?: throw Util.missingProperty("code", "code", reader),
            isRentable ?: throw Util.missingProperty("isRentable", "isRentable", reader),
            iotVendor ?: throw Util.missingProperty("iotVendor", "iotVendor", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            traits,
            hasHelmetBox,
            isHelmetInsideBoxAndBoxIsClosed
                ?: throw Util.missingProperty("isHelmetInsideBoxAndBoxIsClosed", "isHelmetInsideBoxAndBoxIsClosed", reader),
            licencePlate ?: throw Util.missingProperty("licencePlate", "licencePlate", reader),
            currentRangeMeters ?: throw Util.missingProperty("currentRangeMeters", "currentRangeMeters", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Vehicle?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("batteryLevel")
        intAdapter.toJson(writer, value_.batteryLevel)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("isRentable")
        booleanAdapter.toJson(writer, value_.isRentable)
        writer.name("iotVendor")
        iotVendorAdapter.toJson(writer, value_.iotVendor)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("traits")
        intAdapter.toJson(writer, value_.traits)
        writer.name("hasHelmetBox")
        booleanAdapter.toJson(writer, value_.hasHelmetBox)
        writer.name("isHelmetInsideBoxAndBoxIsClosed")
        booleanAdapter.toJson(writer, value_.isHelmetInsideBoxAndBoxIsClosed)
        writer.name("licencePlate")
        stringAdapter.toJson(writer, value_.licencePlate)
        writer.name("currentRangeMeters")
        doubleAdapter.toJson(writer, value_.currentRangeMeters)
        writer.endObject()
    }
}
