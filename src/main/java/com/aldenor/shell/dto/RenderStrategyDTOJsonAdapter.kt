/*
 * Converts RenderStrategyDTO to and from a JSON object with the required keys "type" and
 * "strategy". The strategy value goes to Moshi's adapter for ParkingRenderStrategyDTO. Reading
 * accepts the keys in any order and checks for nulls on each key and for missing keys once the
 * object closes. Writing emits type first and then strategy.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RenderStrategyDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<RenderStrategyDTO>() {
    /**
     * Index 0 is type and index 1 is strategy. These must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "strategy")

    /**
     * Only the type key uses this String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * The ParkingRenderStrategyDTO adapter is looked up once and reused, and it decides how the
     * nested strategy object is read and written.
     */
    private val parkingRenderStrategyDTOAdapter: JsonAdapter<ParkingRenderStrategyDTO> =
        moshi.adapter(
            ParkingRenderStrategyDTO::class.java,
            emptySet(),
            "strategy"
        )

    /**
     * The capacity 39 is 21 for the prefix plus 17 for "RenderStrategyDTO" plus 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RenderStrategyDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): RenderStrategyDTO {
        var type_: String? = null
        var strategy: ParkingRenderStrategyDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The local is named type_ and the key is "type", and the exception for an
                // explicit null names both.
                0 -> type_ = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("type",
                    "type",
                    reader
                )
                // Whatever the strategy adapter returns is stored only if it is non-null, so a
                // JSON null for strategy throws here.
                1 -> strategy = parkingRenderStrategyDTOAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull(
                    "strategy",
                    "strategy",
                    reader
                )
                -1 -> {
                    // Skips an unknown key along with its value so the loop can go on to the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields must have been read. A missing key throws missingProperty, with type checked
        // before strategy.
        return RenderStrategyDTO(
            type = type_ ?: throw Util.missingProperty("type", "type", reader),
            strategy = strategy ?: throw Util.missingProperty("strategy", "strategy", reader)
        )
    }

    override fun toJson(writer: JsonWriter, dto: RenderStrategyDTO?) {
        // Rejects a null DTO, and nullSafe() is the way to allow null.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // Writes keys in declaration order whatever order they had on input.
        stringAdapter.toJson(writer, dto.type)
        writer.name("strategy")
        parkingRenderStrategyDTOAdapter.toJson(writer, dto.strategy)
        writer.endObject()
    }
}
