/*
 * Maps HelmetUnlockResponseAttributes to and from a JSON object holding an integer "status" and a
 * string "msg". fromJson gathers both values in nullable locals while scanning keys and ignores
 * unknown keys. It builds the object only after both were found. toJson always writes status
 * before msg.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class HelmetUnlockResponseAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelmetUnlockResponseAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "msg")

    override fun fromJson(reader: JsonReader): HelmetUnlockResponseAttributes {
        // Boxed so that null can mean "not seen yet"; a real status of 0 still counts as present.
        var status_: Int? = null
        var msg_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // status_
                    val evaluated = intAdapter.fromJson(reader)
                    // A JSON null fails here with an unexpected-null error, while a missing key
                    // fails later with a missing-property error.
                    if (evaluated == null) {
                        throw Util.unexpectedNull("status", "status",
                            reader)
                    }

                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    status_ = evaluated
                }
                1 -> {
                    // msg_
                    val evaluated = stringAdapter.fromJson(reader)
                    if (evaluated == null) {
                        throw Util.unexpectedNull("msg", "msg",
                            reader)
                    }

                    msg_ = evaluated
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checked before msg, so an empty object {} is reported as missing "status".
        if (status_ == null) {
            throw Util.missingProperty("status", "status",
                reader)
        }

        if (msg_ == null) {
            throw Util.missingProperty("msg", "msg", reader)
        }

        return HelmetUnlockResponseAttributes(
            status = status_,
            msg = msg_
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, attributes: HelmetUnlockResponseAttributes?) {
        if (attributes == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, attributes.status)

        writer.name("msg")
        stringAdapter.toJson(writer, attributes.msg)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 52 is the exact text length: 21 for the prefix, 30 for the type name and 1 for
        // the closing parenthesis.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("HelmetUnlockResponseAttributes")
                .append(')') }
    }
}
