/*
 * Converts GalvaRenInfoScreenResponseDTO to and from JSON with Moshi, using the property names
 * themselves as keys. Because all three properties have defaults, fromJson records which keys it
 * has seen in a bit mask. When every key is present, it calls the primary constructor. Otherwise
 * it calls the synthetic defaults constructor, found by reflection, and passes the mask so that
 * absent properties take their declared defaults. That constructor is looked up once and cached in
 * constructorRef, and writing always emits all three keys in a fixed order.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GalvaRenInfoScreenResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GalvaRenInfoScreenResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shouldShowInfoScreen",
            "infoScreenDefaultValue", "speedLimitText")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, kotlin.collections.emptySet(),
            "shouldShowInfoScreen")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "speedLimitText")

    /**
     * The defaults constructor is cached lazily. It is volatile so that a value stored by one
     * thread is seen by others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GalvaRenInfoScreenResponseDTO>? =
            null

    public override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GalvaRenInfoScreenResponseDTO").append(')')
    }

    public override fun fromJson(reader: JsonReader): GalvaRenInfoScreenResponseDTO {
        // These starting values are placeholders. For a key that is never read, its mask bit stays
        // set and the defaults constructor supplies the declared default instead.
        var shouldShowInfoScreen: Boolean? = false
        var infoScreenDefaultValue: Boolean? = false
        var speedLimitText: String? = null
        // All bits start set, which means every property uses its default, and reading a key
        // clears its bit: bit 0 is shouldShowInfoScreen, bit 1 is infoScreenDefaultValue and bit 2
        // is speedLimitText.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    shouldShowInfoScreen = booleanAdapter.fromJson(reader)
                    // A key that is present but holds a JSON null is rejected rather than
                    // defaulted, because the property type is non-null.
                    if (shouldShowInfoScreen == null) {
                        throw Util.unexpectedNull("shouldShowInfoScreen", "shouldShowInfoScreen", reader)
                    }

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    infoScreenDefaultValue = booleanAdapter.fromJson(reader)
                    if (infoScreenDefaultValue == null) {
                        throw Util.unexpectedNull("infoScreenDefaultValue", "infoScreenDefaultValue", reader)
                    }

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    speedLimitText = stringAdapter.fromJson(reader)
                    if (speedLimitText == null) {
                        throw Util.unexpectedNull("speedLimitText", "speedLimitText", reader)
                    }

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read. For
        // example, if only speedLimitText is present the mask is 0xfffffffb, so bits 0 and 1 stay
        // set and both booleans take their default of false.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GalvaRenInfoScreenResponseDTO(
                shouldShowInfoScreen!!,
                infoScreenDefaultValue!!,
                speedLimitText!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<GalvaRenInfoScreenResponseDTO> =
                this.constructorRef ?:
                        GalvaRenInfoScreenResponseDTO::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter, which only serves to
            // tell this synthetic signature apart from the others.
            return localConstructor.newInstance(shouldShowInfoScreen, infoScreenDefaultValue, speedLimitText, mask0,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter, dto: GalvaRenInfoScreenResponseDTO?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shouldShowInfoScreen")
        booleanAdapter.toJson(writer, dto.shouldShowInfoScreen)
        writer.name("infoScreenDefaultValue")
        booleanAdapter.toJson(writer, dto.infoScreenDefaultValue)
        writer.name("speedLimitText")
        stringAdapter.toJson(writer, dto.speedLimitText)
        writer.endObject()
    }
}
