/*
 * Reads and writes a Host.NextEvent as a JSON object with two string members, "dayOfWeek" and
 * "time". fromJson accepts the members in any order and skips unknown names. It builds the value
 * only after the object closes, so a missing member or a JSON null fails the read with a
 * JsonDataException. toJson writes both members in a fixed order.
 */
package com.aldenor.app.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for Host.NextEvent, as Moshi codegen writes it: both fields are required. */
class Host_NextEventJsonAdapter(moshi: Moshi) : JsonAdapter<Host.NextEvent>() {
    /**
     * selectName returns each name's index here: 0 for "dayOfWeek" and 1 for "time". Reordering
     * these names would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dayOfWeek", "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dayOfWeek")

    override fun fromJson(reader: JsonReader): Host.NextEvent {
        var dayOfWeek: String? = null
        var time: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once instead of counting as absent. If a name repeats, the
                // later value overwrites the earlier one.
                0 -> dayOfWeek = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeek", "dayOfWeek", reader)
                1 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Host.NextEvent(
            dayOfWeek = dayOfWeek ?: throw Util.missingProperty("dayOfWeek", "dayOfWeek", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Host.NextEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dayOfWeek")
        stringAdapter.toJson(writer, value_.dayOfWeek)
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Host.NextEvent)"
}
