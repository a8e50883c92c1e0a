/*
 * Reads and writes AcceptTermsDTO as a JSON object with one boolean field and skips unknown names.
 * fromJson records in a bit mask which fields it saw. If the field was present, it calls the
 * normal constructor. Otherwise it calls the Kotlin synthetic defaults constructor, which is found
 * by reflection once and then cached, so the declared default of true applies.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Generated Class for :[AcceptTermsDTO]
 */
class AcceptTermsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptTermsDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("termsAndCondition")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "termsAndCondition")

    /**
     * Volatile so a constructor found on one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AcceptTermsDTO>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(AcceptTermsDTO)"
    }

    override fun fromJson(reader: JsonReader): AcceptTermsDTO {
        // false is only a placeholder. When the key is absent, mask bit 0 stays set and the
        // defaults constructor ignores this value.
        var termsAndCondition: Boolean? = false
        // All bits set (-1). Bit 0 set means termsAndCondition has not been read yet.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    termsAndCondition = booleanAdapter.fromJson(reader)
                    if (termsAndCondition == null) {
                        // An explicit JSON null is rejected rather than replaced by the default.
                        throw Util.unexpectedNull("termsAndCondition", "termsAndCondition", reader)
                    }
                    // Clearing bit 0 turns -1 into -2, which is the "field present" value checked
                    // below.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask == -2) {
            AcceptTermsDTO(
                    termsAndCondition!!
            )
        } else {
            // Falls back to the synthetic defaults constructor for the fields that were absent
            val localConstructor: Constructor<AcceptTermsDTO> = constructorRef
                    ?: AcceptTermsDTO::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // For example, {} leaves mask at -1, so the call receives (false, -1, null) and builds
            // termsAndCondition = true.
            localConstructor.newInstance(termsAndCondition, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AcceptTermsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termsAndCondition")
        booleanAdapter.toJson(writer, value_.termsAndCondition)
        writer.endObject()
    }
}
