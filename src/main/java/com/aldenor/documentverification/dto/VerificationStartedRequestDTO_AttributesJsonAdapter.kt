/*
 * Reads and writes the JSON form of VerificationStartedRequestDTO.Attributes, whose fields are
 * both strings and so share a single Moshi String adapter. fromJson accepts the keys in any order
 * and skips unknown ones. A null value is rejected, and a missing "type" fails. A missing
 * "verificationState" falls back to its default through a reflectively found constructor, which is
 * cached after first use and driven by the bitmask mask0. toJson always writes both fields.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerificationStartedRequestDTO_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerificationStartedRequestDTO.Attributes>() {
    /**
     * Index 0 of these names is type and index 1 is verificationState; selectName gives -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "verificationState")

    /**
     * Only one adapter is needed because both fields are String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

    /**
     * Cached after the first defaults path; concurrent first calls may each look it up, which is
     * harmless since they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VerificationStartedRequestDTO.Attributes>? = null

    override fun fromJson(reader: JsonReader): VerificationStartedRequestDTO.Attributes {
        var type: String? = null
        var verificationState: String? = null
        // Only bit 1, for verificationState, is ever cleared; a set bit tells the reflective
        // constructor to use that field's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> {
                    verificationState = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("verificationState", "verificationState", reader)
                    // verificationState was present, so its default value is not used
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"type":"id","verificationState":"s"} gives mask0 = -3 and uses the plain
        // constructor, while {"type":"id"} keeps -1 and passes a null verificationState with the
        // mask.
        if (mask0 == 0xfffffffd.toInt()) {
            // Every parameter with a default value is set, call the constructor directly
            return VerificationStartedRequestDTO.Attributes(
                    type ?: throw Util.missingProperty("type", "type", reader),
                    verificationState as String
            )
        } else {
            // Call the synthetic constructor that fills in the default values
            val localConstructor: Constructor<VerificationStartedRequestDTO.Attributes> = this.constructorRef
                    ?: VerificationStartedRequestDTO.Attributes::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    type ?: throw Util.missingProperty("type", "type", reader),
                    verificationState,
                    mask0,
                    null
            )
        }
    }

    /**
     * Null values are refused here; callers that may hold null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: VerificationStartedRequestDTO.Attributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("verificationState")
        stringAdapter.toJson(writer, value_.verificationState)
        writer.endObject()
    }

    /**
     * Capacity 62 matches the length of the label built below.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("VerificationStartedRequestDTO.Attributes").append(')')
    }
}
