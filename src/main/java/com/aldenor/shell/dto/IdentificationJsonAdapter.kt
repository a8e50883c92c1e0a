/*
 * Converts Identification objects to and from JSON objects with the keys code, licensePlate and
 * iotVendor. fromJson walks the object's keys once, matching each against the options table and
 * storing the values in locals, and builds the object only after endObject; toJson writes the
 * three keys back in a fixed order. code and licensePlate may be null or absent, while iotVendor
 * must be present and non-null.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IdentificationJsonAdapter(moshi: Moshi) : JsonAdapter<Identification>()
    {
    /**
     * selectName returns the position of a key in this list, so the order must match the when
     * branches in fromJson: 0 is code, 1 is licensePlate and 2 is iotVendor.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "licensePlate", "iotVendor")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "iotVendor")

    public override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Identification" + ")"
    }

    public override fun fromJson(reader: JsonReader): Identification {
        var code: String? = null
        var licensePlate: String? = null
        var iotVendor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"code":"A","x":1,"iotVendor":"V"} this yields 0, then -1, then 2, giving code
            // A, licensePlate null and iotVendor V. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> licensePlate = nullableStringAdapter.fromJson(reader)
                2 -> iotVendor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iotVendor",
                    "iotVendor", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Identification(
            code = code,
            licensePlate = licensePlate,
            iotVendor = iotVendor ?: throw Util.missingProperty("iotVendor", "iotVendor", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Identification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("licensePlate")
        nullableStringAdapter.toJson(writer, value_.licensePlate)
        writer.name("iotVendor")
        stringAdapter.toJson(writer, value_.iotVendor)
        writer.endObject()
    }
}
