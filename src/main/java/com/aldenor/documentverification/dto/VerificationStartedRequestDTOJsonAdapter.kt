/*
 * Reads and writes the JSON form of VerificationStartedRequestDTO with Moshi, sending the nested
 * "attributes" object to the adapter registered for Attributes and "type" to the String adapter.
 * fromJson gathers fields in any order and fails when a present value is null or attributes is
 * missing. It then builds the object directly if type was present, or through a reflectively found
 * constructor that fills in type's default. toJson writes both fields back. The bitmask mask0 and
 * the cached constructor are what tie these two build paths together.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerificationStartedRequestDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationStartedRequestDTO>() {
    /**
     * selectName returns the index of the matched name in this list, so 0 means attributes, 1
     * means type, and -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attributes", "type")

    private val attributesAdapter: JsonAdapter<VerificationStartedRequestDTO.Attributes> =
            moshi.adapter<VerificationStartedRequestDTO.Attributes>(VerificationStartedRequestDTO.Attributes::class.java,
            emptySet(), "attributes")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<VerificationStartedRequestDTO>? = null

    override fun fromJson(reader: JsonReader): VerificationStartedRequestDTO {
        var attributes: VerificationStartedRequestDTO.Attributes? = null
        var type: String? = null
        // Bit 1 stands for type: it starts set (every bit is on in -1) and is cleared once type is
        // read, so a set bit asks the constructor for type's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; an explicit JSON null fails here
                // rather than later as a missing property.
                0 -> attributes = attributesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                1 -> {
                    type = typeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                    // type was present, so its default value is not used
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
        // Example: with both keys present mask0 is -3, which equals 0xfffffffd, so the plain
        // constructor runs; with no "type" key mask0 stays -1 and the reflective path below is
        // taken.
        if (mask0 == 0xfffffffd.toInt()) {
            // Every parameter with a default value is set, call the constructor directly
            return VerificationStartedRequestDTO(
                    attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
                    type as String
            )
        } else {
            // Call the synthetic constructor that fills in the default values
            val localConstructor: Constructor<VerificationStartedRequestDTO> = this.constructorRef
                    ?: VerificationStartedRequestDTO::class.java.getDeclaredConstructor(
                    VerificationStartedRequestDTO.Attributes::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
                    type,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes the keys in a fixed order, attributes then type, so a defaulted type is always
     * emitted explicitly.
     */
    override fun toJson(writer: JsonWriter, value_: VerificationStartedRequestDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * Capacity 51 is the exact length of the label appended below.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("VerificationStartedRequestDTO").append(')')
    }
}
