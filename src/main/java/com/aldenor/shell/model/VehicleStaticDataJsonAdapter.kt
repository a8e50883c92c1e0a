/*
 * Converts VehicleStaticData to and from a JSON object through Moshi, passing each field to an
 * adapter obtained once from the Moshi instance at construction. fromJson accepts the keys in any
 * order and gathers them into nullable locals, then requires all five before building the object.
 * toJson writes the keys in declaration order. Unknown keys are skipped, and a null or missing
 * required key raises an error.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class VehicleStaticDataJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleStaticData>() {
    override fun toString(): String {
        // The capacity of 39 matches the exact length of the resulting text, so the builder never
        // has to grow.
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("VehicleStaticData").append(')')
        return sb.toString()
    }

    /**
     * The position of each name here is the index that the when branches in fromJson test, from id
     * at 0 to hasHelmetBox at 4. Reordering this list changes which field each branch fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "code", "type", "iotVendor", "hasHelmetBox")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaPrimitiveType is non-null for Int, so the !! cannot throw here.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    private val typeAdapter: JsonAdapter<Vehicle.Type> =
        moshi.adapter(Vehicle.Type::class.java, emptySet(), "type")

    private val iotVendorAdapter: JsonAdapter<Vehicle.IotVendor> =
        moshi.adapter(Vehicle.IotVendor::class.java, emptySet(), "iotVendor")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasHelmetBox")

    override fun fromJson(reader: JsonReader): VehicleStaticData {
        var id: String? = null
        var code: Int? = null
        var type: Vehicle.Type? = null
        var iotVendor: Vehicle.IotVendor? = null
        var hasHelmetBox: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matched name in options, or -1 for any other key.
            // If a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key has both its name and its value consumed, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null value is rejected here. This is a
                    // separate error from an absent key, which is caught after the loop.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                3 -> {
                    iotVendor = iotVendorAdapter.fromJson(reader)
                    if (iotVendor == null) throw Util.unexpectedNull("iotVendor", "iotVendor", reader)
                }
                4 -> {
                    hasHelmetBox = booleanAdapter.fromJson(reader)
                    if (hasHelmetBox == null) throw Util.unexpectedNull("hasHelmetBox", "hasHelmetBox", reader)
                }
            }
        }
        reader.endObject()
        // A field that is still null at this point means its key never appeared. For example,
        // {"id":"a"} passes this check and then fails at code.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (code == null) {
            throw Util.missingProperty("code", "code", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (iotVendor == null) {
            throw Util.missingProperty("iotVendor", "iotVendor", reader)
        }
        if (hasHelmetBox == null) {
            throw Util.missingProperty("hasHelmetBox", "hasHelmetBox", reader)
        }
        return VehicleStaticData(id, code, type, iotVendor, hasHelmetBox)
    }

    override fun toJson(writer: JsonWriter, value_: VehicleStaticData?) {
        // Null is refused outright; a caller that needs null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("iotVendor")
        iotVendorAdapter.toJson(writer, value_.iotVendor)
        writer.name("hasHelmetBox")
        booleanAdapter.toJson(writer, value_.hasHelmetBox)
        writer.endObject()
    }
}
