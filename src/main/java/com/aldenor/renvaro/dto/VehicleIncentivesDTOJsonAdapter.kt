/*
 * Reads and writes VehicleIncentivesDTO as a JSON object with the keys id, minDistance and
 * incentives, in Moshi's generated-adapter pattern. fromJson stores each key's value in a local
 * through one of three delegate adapters and records in a bit mask which keys with defaults were
 * seen. It then builds the object through the primary constructor when both defaulted keys were
 * present. Otherwise it uses Kotlin's synthetic defaults constructor, found by reflection and
 * cached in constructorRef. id is required, and toJson always writes all three keys.
 */
package com.aldenor.renvaro.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.dto.IncentiveDTO

class VehicleIncentivesDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleIncentivesDTO>() {
    /**
     * The order of these names fixes the index selectName returns, so it must match the when
     * branches 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "minDistance", "incentives")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Looked up for the primitive int type, which matches the int parameter of the reflective
     * defaults constructor below.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "minDistance")

    private val incentivesAdapter: JsonAdapter<List<IncentiveDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IncentiveDTO::class.java), emptySet(), "incentives")

    /**
     * Volatile, so a constructor found on one thread is seen by the others. Two racing first calls
     * may each look it up, and either result serves.
     */
    @Volatile
    private var constructorRef: Constructor<VehicleIncentivesDTO>? = null

    /**
     * Capacity 42 is the exact length of GeneratedJsonAdapter(VehicleIncentivesDTO): 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("VehicleIncentivesDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): VehicleIncentivesDTO {
        var id: String? = null
        // Starts at 0 rather than null so that a primitive int can go to the defaults constructor
        // when the key is absent. The constructor then replaces that 0 with the declared default.
        var minDistance: Int? = 0
        var incentives: List<IncentiveDTO>? = null
        // -1 sets every bit. Bit 1 stands for minDistance and bit 2 for incentives, their
        // parameter positions.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    minDistance = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minDistance", "minDistance", reader)
                    // minDistance and incentives have defaults: a cleared bit records that the key was read.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    incentives = incentivesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("incentives", "incentives", reader)
                    // With both keys read, -1 & 0xfffffffd & 0xfffffffb equals 0xfffffff9, the
                    // value checked after the loop.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality here means both defaulted keys were read with non-null values, so the casts
        // below cannot fail.
        if (mask0 == 0xfffffff9.toInt()) {
            return VehicleIncentivesDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                minDistance = minDistance as Int,
                incentives = incentives as List<IncentiveDTO>
            )
        }
        // An absent defaulted key goes through the synthetic defaults constructor.
        val localConstructor: Constructor<VehicleIncentivesDTO> = this.constructorRef
            ?: VehicleIncentivesDTO::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Worked case: JSON with id and minDistance only leaves mask 0xfffffffd, so bit 2 is still
        // set. The synthetic constructor then ignores the null incentives and uses the declared
        // default, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            minDistance,
            incentives,
            mask0,
            null
        )
    }

    /**
     * A null value throws instead of being written. Otherwise all three keys are written in a
     * fixed order, even when they hold their default values.
     */
    override fun toJson(writer: JsonWriter, value_: VehicleIncentivesDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("minDistance")
        intAdapter.toJson(writer, value_.minDistance)
        writer.name("incentives")
        incentivesAdapter.toJson(writer, value_.incentives)
        writer.endObject()
    }
}
