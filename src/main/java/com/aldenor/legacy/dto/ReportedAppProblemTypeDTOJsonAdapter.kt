/*
 * Converts a reported app problem between JSON and its data class, mapping six keys to six string
 * properties. A single string adapter from Moshi serves all six fields. fromJson fills a nullable
 * local for each key while scanning the object and skips unknown keys. After endObject it checks
 * each local for presence in declaration order. toJson writes the six keys in that same order.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportedAppProblemTypeDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ReportedAppProblemTypeDTO>() {
    /**
     * selectName returns the position in this list (damageCode 0 through reportState 5), and the
     * when branches below rely on that numbering, so adding or reordering names means renumbering
     * the branches.
     */
    private val options = JsonReader.Options.of(
        "damageCode",
        "createdAt",
        "title",
        "comment",
        "userFirebaseId",
        "reportState",
    )
    /**
     * One adapter is shared by every field, since all six are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "damageCode")

    override fun toString(): String {
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("ReportedAppProblemTypeDTO")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ReportedAppProblemTypeDTO {
        reader.beginObject()
        // Each local stays null until its key is read; if a key appears twice, the later value
        // overwrites the earlier one.
        var damageCode: String? = null
        var createdAt: String? = null
        var title: String? = null
        var comment: String? = null
        var userFirebaseId: String? = null
        var reportState: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails immediately at that key; e.g. {"damageCode":null,...}
                // throws before any later key is read.
                0 -> damageCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "damageCode",
                    "damageCode",
                    reader
                )
                1 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt",
                    "createdAt",
                    reader
                )
                2 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> comment =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment", reader)
                4 -> userFirebaseId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userFirebaseId",
                        "userFirebaseId",
                        reader
                    )
                5 -> reportState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reportState",
                    "reportState",
                    reader
                )
            }
        }
        reader.endObject()
        // The named arguments are evaluated in the order written, so the first absent key in this
        // order raises missingProperty. E.g. an object holding only damageCode and title fails on
        // createdAt.
        return ReportedAppProblemTypeDTO(
            damageCode = damageCode ?: throw Util.missingProperty("damageCode", "damageCode", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
            userFirebaseId = userFirebaseId ?: throw Util.missingProperty(
                "userFirebaseId",
                "userFirebaseId",
                reader
            ),
            reportState = reportState ?: throw Util.missingProperty("reportState", "reportState", reader),
        )
    }

    override fun toJson(writer: JsonWriter, dto: ReportedAppProblemTypeDTO?) {
        // Null input is refused instead of being written as JSON null; nullable values need the
        // nullSafe() wrapper.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order they had in the JSON that
        // was read.
        writer.beginObject()
        writer.name("damageCode")
        stringAdapter.toJson(writer, dto.damageCode)
        writer.name("createdAt")
        stringAdapter.toJson(writer, dto.createdAt)
        writer.name("title")
        stringAdapter.toJson(writer, dto.title)
        writer.name("comment")
        stringAdapter.toJson(writer, dto.comment)
        writer.name("userFirebaseId")
        stringAdapter.toJson(writer, dto.userFirebaseId)
        writer.name("reportState")
        stringAdapter.toJson(writer, dto.reportState)
        writer.endObject()
    }
}
