/*
 * Reads and writes FraudScoreDTO as a JSON object with the keys "risk" and "phone_type", passing
 * each nested value to the Moshi adapter for its own type. fromJson gathers both fields in
 * nullable locals while walking the object in any key order, and builds the DTO only after the
 * object is closed. toJson always writes the two keys in a fixed order.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FraudScoreDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FraudScoreDTO>() {
    private val options: Options = Options.of("risk", "phone_type")
    private val riskAdapter: JsonAdapter<FraudScoreDTO.Risk> =
        moshi.adapter(FraudScoreDTO.Risk::class.java, setOf(), "risk")
    private val phoneTypeAdapter: JsonAdapter<FraudScoreDTO.PhoneType> =
        moshi.adapter(FraudScoreDTO.PhoneType::class.java, setOf(), "phoneType")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("FraudScoreDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): FraudScoreDTO {
        var risk: FraudScoreDTO.Risk? = null
        var phoneType: FraudScoreDTO.PhoneType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options: 0 for "risk", 1 for "phone_type", or
            // -1 for any other key. For -1 both the name and its value are skipped, so extra
            // fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> risk = riskAdapter.fromJson(reader) ?: throw Util.unexpectedNull("risk", "risk", reader)
                1 -> phoneType = phoneTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("phoneType", "phone_type", reader)
            }
        }
        reader.endObject()
        // A key missing from the object leaves its local null and fails here with missingProperty.
        // An explicit JSON null has already failed inside the loop with unexpectedNull.
        return FraudScoreDTO(
            risk = risk ?: throw Util.missingProperty("risk", "risk", reader),
            phoneType = phoneType ?: throw Util.missingProperty("phoneType", "phone_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FraudScoreDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("risk")
        riskAdapter.toJson(writer, value_.risk)
        writer.name("phone_type")
        phoneTypeAdapter.toJson(writer, value_.phoneType)
        writer.endObject()
    }
}
