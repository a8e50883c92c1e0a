/*
 * Converts SubmitRequestDTO to and from a JSON object holding one "data" object with rentalId,
 * question and answer. Reading loads the whole value as maps; writing emits the three fields in
 * order, or JSON null for a null value.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Moshi's adapter for SubmitRequestDTO (`@JsonClass(generateAdapter = true)`; the tree has no Kotlin code generator): writes the answer under "data". */
class SubmitRequestDTOJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<SubmitRequestDTO>() {

    override fun fromJson(reader: JsonReader): SubmitRequestDTO {
        // Missing or wrongly typed keys fail a cast and throw. Numbers arrive as Double, so 2.0
        // becomes question 2 and 2.7 is truncated to 2.
        val data = (reader.readJsonValue() as Map<*, *>)["data"] as Map<*, *>
        return SubmitRequestDTO(
            SubmitRequest(data["rentalId"] as String, (data["question"] as Number).toInt(), (data["answer"] as Number).toInt())
        )
    }

    override fun toJson(writer: JsonWriter, value: SubmitRequestDTO?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject().name("data").beginObject()
        writer.name("rentalId").value(value.data.rentalId)
        writer.name("question").value(value.data.question.toLong())
        writer.name("answer").value(value.data.answer.toLong())
        writer.endObject().endObject()
    }
}
