/*
 * Reads and writes FraudScoreDTO.Risk as a JSON object with "recommendation" and "score". The
 * recommendation goes through Moshi's enum adapter, which maps the lowercase names from the @Json
 * annotations onto Recommendation, and the score goes through the Int adapter. Both fields are
 * required: fromJson gathers them in any order, skips unknown keys, and builds Risk only after the
 * object ends.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FraudScoreDTO_RiskJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FraudScoreDTO.Risk>() {
    private val options: Options = Options.of("recommendation", "score")
    private val recommendationAdapter: JsonAdapter<FraudScoreDTO.Recommendation> =
        moshi.adapter(FraudScoreDTO.Recommendation::class.java, setOf(), "recommendation")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "score")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FraudScoreDTO.Risk").append(')')
    }

    override fun fromJson(reader: JsonReader): FraudScoreDTO.Risk {
        var recommendation: FraudScoreDTO.Recommendation? = null
        var score: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A recommendation string other than allow, block or flag makes the enum adapter
                // throw rather than return null, so only those three values reach the DTO.
                0 -> recommendation = recommendationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recommendation", "recommendation", reader)
                // The Int adapter rejects numbers that are not whole or that fall outside the Int
                // range. For example, 72.5 fails, while 72 becomes a score of 72.
                1 -> score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
            }
        }
        reader.endObject()
        return FraudScoreDTO.Risk(
            recommendation = recommendation ?: throw Util.missingProperty("recommendation", "recommendation", reader),
            score = score ?: throw Util.missingProperty("score", "score", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FraudScoreDTO.Risk?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommendation")
        recommendationAdapter.toJson(writer, value_.recommendation)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.endObject()
    }
}
