/*
 * Reads and writes ParkingTypeDataDto, the outer layer of the nesting data, then attributes, then
 * parkingType. A body such as {"data":{"attributes":{"parkingType":"x"}}} is decoded by handing
 * the data value to the ParkingTypeAttributesDto adapter, which in turn uses the
 * ParkingTypeWrapper adapter. The data key is required, and unknown keys are skipped.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkingTypeDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingTypeDataDto>() {

    val options: JsonReader.Options = JsonReader.Options.of("data")

    val dataAdapter: JsonAdapter<ParkingTypeAttributesDto> = moshi.adapter(ParkingTypeAttributesDto::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ParkingTypeDataDto {
        var data: ParkingTypeAttributesDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    if (data == null) {
                        // Errors name the property as data_ while the JSON key stays data, so both
                        // names appear in the message.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent data key ends here with the missing-property error, because a present null has
        // already thrown in the loop.
        return if (data != null) {
            ParkingTypeDataDto(data)
        } else {
            throw Util.missingProperty("data_", "data", reader)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ParkingTypeDataDto?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 40 characters: 21 for the prefix, 18 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("ParkingTypeDataDto")
        append(')')
    }
}
