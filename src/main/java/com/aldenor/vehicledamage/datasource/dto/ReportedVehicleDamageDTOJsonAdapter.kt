/*
 * Reads and writes ReportedVehicleDamageDTO as a flat JSON object by hand, using one String
 * adapter for every field. fromJson matches each key against the options table by index, skips
 * unknown keys, and keeps the last value seen for a repeated key. Once the object ends, it builds
 * the DTO and fails if any field never appeared. toJson writes all ten fields in the table's
 * order. Both directions reject null: an explicit JSON null for any field, or a null DTO passed to
 * toJson.
 */
package com.aldenor.vehicledamage.datasource.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReportedVehicleDamageDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReportedVehicleDamageDTO>() {

    /**
     * The position of each name here is the index that the `when` in fromJson matches on. For
     * example, "title" is at 4, so selectName returns 4 and the value goes to `title`. Reordering
     * this list without changing the branches puts values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "damageCode",
        "createdAt",
        "vehicleType",
        "description",
        "title",
        "vehicleId",
        "comment",
        "reportId",
        "reporter",
        "reporterRole"
    )

    /**
     * One String adapter, looked up once at construction, serves all ten fields because they share
     * the same type.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "damageCode")

    override fun fromJson(reader: JsonReader): ReportedVehicleDamageDTO {
        // Each local stays null until its key is read, so a null after the loop means that key was
        // absent.
        var damageCode: String? = null
        var createdAt: String? = null
        var vehicleType: String? = null
        var description: String? = null
        var title: String? = null
        var vehicleId: String? = null
        var comment: String? = null
        var reportId: String? = null
        var reporter: String? = null
        var reporterRole: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed so the reader moves on to the
                    // next key. This lets extra server fields pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null throws unexpectedNull immediately. A
                // missing key is reported only after the loop, by missingProperty.
                0 -> damageCode = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("damageCode", "damageCode", reader)
                1 -> createdAt = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                2 -> vehicleType = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("vehicleType", "vehicleType", reader)
                3 -> description = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("description", "description", reader)
                4 -> title = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("title", "title", reader)
                5 -> vehicleId = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                6 -> comment = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("comment", "comment", reader)
                7 -> reportId = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("reportId", "reportId", reader)
                8 -> reporter = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("reporter", "reporter", reader)
                9 -> reporterRole = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("reporterRole", "reporterRole", reader)
            }
        }
        reader.endObject()
        // Any local still null here means its key never appeared. The checks run in argument
        // order, so the first absent field wins. For example, JSON lacking both "comment" and
        // "reporter" fails on comment.
        return ReportedVehicleDamageDTO(
            damageCode = damageCode ?: throw Util.missingProperty("damageCode", "damageCode", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            vehicleType = vehicleType ?: throw Util.missingProperty("vehicleType", "vehicleType", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            comment = comment ?: throw Util.missingProperty("comment", "comment", reader),
            reportId = reportId ?: throw Util.missingProperty("reportId", "reportId", reader),
            reporter = reporter ?: throw Util.missingProperty("reporter", "reporter", reader),
            reporterRole = reporterRole ?: throw Util.missingProperty("reporterRole", "reporterRole", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReportedVehicleDamageDTO?) {
        // Nulls are rejected here. A nullSafe() wrapper would write them as JSON null instead of
        // reaching this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("damageCode")
        stringAdapter.toJson(writer, value_.damageCode)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("vehicleType")
        stringAdapter.toJson(writer, value_.vehicleType)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value_.vehicleId)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("reportId")
        stringAdapter.toJson(writer, value_.reportId)
        writer.name("reporter")
        stringAdapter.toJson(writer, value_.reporter)
        writer.name("reporterRole")
        stringAdapter.toJson(writer, value_.reporterRole)
        writer.endObject()
    }

    /**
     * Names the DTO in the adapter's string form, which shows up when Moshi adapters are logged or
     * inspected.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"ReportedVehicleDamageDTO"})"
}
