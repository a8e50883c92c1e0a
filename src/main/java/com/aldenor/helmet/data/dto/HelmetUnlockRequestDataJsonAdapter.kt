/*
 * Converts HelmetUnlockRequestData to and from a JSON object with "type" and "attributes" keys,
 * passing each value to a Moshi-supplied adapter. While reading, a bit mask records which
 * defaulted parameters were present, so an absent "type" takes its declared default instead of
 * failing. When every such parameter is present, the ordinary constructor is used. Otherwise a
 * default-argument constructor is found by reflection once and then reused.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class HelmetUnlockRequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelmetUnlockRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "attributes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "type")

    private val attributesAdapter: JsonAdapter<HelmetUnlockRequestAttributes> =
        moshi.adapter<HelmetUnlockRequestAttributes>(HelmetUnlockRequestAttributes::class.java,
            emptySet(), "attributes")

    @Volatile
    private var constructorRef: Constructor<HelmetUnlockRequestData>? = null

    override fun fromJson(reader: JsonReader): HelmetUnlockRequestData {
        var type: String? = null
        var attributes: HelmetUnlockRequestAttributes? = null

        // All bits start set, meaning every defaulted parameter is absent; bit 0 stands for
        // "type".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // type
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                    // Clearing bit 0 marks "type" as supplied, so -1 becomes 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // attributes
                    attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
                        "attributes", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // True only when "type" was read, so the plain constructor can take it directly.
        if(mask0 == 0xfffffffe.toInt()) {
            return HelmetUnlockRequestData(
                type as String,
                attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
            )
        }

        // Missing fields fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<HelmetUnlockRequestData> = this.constructorRef ?:
        HelmetUnlockRequestData::class.java.getDeclaredConstructor(String::class.java,
            HelmetUnlockRequestAttributes::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // Kotlin's default-argument constructor uses the default for each set mask bit. For
        // {"attributes":{...}}, mask0 stays -1, so type becomes "ActionBody".
        return localConstructor.newInstance(
            type,
            attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
            mask0, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, data: HelmetUnlockRequestData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, data.type)

        writer.name("attributes")
        attributesAdapter.toJson(writer, data.attributes)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 45 is the exact text length: 21 for the prefix, 23 for the type name and 1 for
        // the closing parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("HelmetUnlockRequestData").append(')')
        }
    }
}
