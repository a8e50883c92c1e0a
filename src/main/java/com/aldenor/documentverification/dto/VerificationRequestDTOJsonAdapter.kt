/*
 * Converts VerificationRequestDTO to and from a JSON object with the keys attributes and type. The
 * nested object and the string go through adapters taken from the Moshi instance at construction.
 * fromJson reads keys in any order and skips unknown ones. It builds the DTO through the primary
 * constructor, or, when type was absent, through a defaults constructor found by reflection and
 * cached in constructorRef. toJson always writes attributes, then type.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VerificationRequestDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationRequestDTO>() {
    /**
     * The key order fixes the indices selectName returns below: 0 for attributes and 1 for type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attributes", "type")

    private val attributesAdapter: JsonAdapter<VerificationRequestDTO.Attributes> =
        moshi.adapter(VerificationRequestDTO.Attributes::class.java, emptySet(), "attributes")

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Looked up lazily on the first payload that lacks type, and volatile so other threads see the
     * cached reference once it is written.
     */
    @Volatile
    private var constructorRef: Constructor<VerificationRequestDTO>? = null

    override fun toString(): String =
        StringBuilder(44)
            .append("GeneratedJsonAdapter(").append("VerificationRequestDTO").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): VerificationRequestDTO {
        reader.beginObject()
        var attributes: VerificationRequestDTO.Attributes? = null
        var type: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // attributes is not tracked in mask: an explicit JSON null fails here, and a
                // missing key fails later with missingProperty.
                0 -> {
                    attributes =
                        attributesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "attributes",
                                "attributes",
                                reader
                            )
                }

                1 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Clears bit 1, the position of the type parameter; for example -1 and inv(2)
                    // gives -3.
                    mask = mask and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // The value -3 means only bit 1 is cleared, so type was read and is non-null, which is
        // what lets the cast to String below hold.
        if (mask == -3) {
            // Every defaulted parameter was read, so the primary constructor can be called directly
            return VerificationRequestDTO(
                attributes =
                    attributes
                        ?: throw Util.missingProperty("attributes", "attributes", reader),

                type = type as String
            )
        }
        // This is the synthetic constructor that takes the parameters plus an int mask and a
        // marker. With type absent the mask stays -1, and its set bit 1 makes Kotlin substitute
        // the declared default for type.
        val localConstructor: Constructor<VerificationRequestDTO> =
            this.constructorRef
                ?: VerificationRequestDTO::class.java
                    .getDeclaredConstructor(
                        VerificationRequestDTO.Attributes::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
            type,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        dto: VerificationRequestDTO?,
    ) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attributes")
        attributesAdapter.toJson(writer, dto.attributes)
        writer.name("type")
        typeAdapter.toJson(writer, dto.type)
        writer.endObject()
    }
}
