/*
 * Converts a DalriTec to and from a JSON object with the keys groupId and rides. Reading walks the
 * object's names once and fills nullable locals. It checks completeness only after the closing
 * brace, so keys may arrive in any order. Writing emits groupId, then rides. The list is handled
 * by a list adapter obtained from the Moshi instance passed in.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RideState_GallaRo_DalriTecJsonAdapter(moshi: Moshi) :
    JsonAdapter<RideState.GallaRo.DalriTec>() {

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("RideState.GallaRo.DalriTec")
                .append(')')
        }
    }

    /**
     * Indices here must match the when branches in fromJson: 0 is groupId and 1 is rides.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupId", "rides")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "groupId"
    )

    private val listOfDalriTecDetailsAdapter: JsonAdapter<List<DalriTecDetails>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DalriTecDetails::class.java
            ),
            emptySet(),
            "rides"
        )

    override fun fromJson(reader: JsonReader): RideState.GallaRo.DalriTec {
        var groupId: String? = null
        var rides: List<DalriTecDetails>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit JSON null throws at
            // once.
            when (reader.selectName(options)) {
                0 -> groupId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                1 -> rides = listOfDalriTecDetailsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rides", "rides", reader)
                -1 -> {
                    // selectName returned -1 without consuming the name, so both calls are needed
                    // to move past the whole entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws here; for example
        // {"groupId":"g"} fails on rides.
        return RideState.GallaRo.DalriTec(
            groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
            rides = rides ?: throw Util.missingProperty("rides", "rides", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RideState.GallaRo.DalriTec?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupId")
        stringAdapter.toJson(writer, value.groupId)
        writer.name("rides")
        listOfDalriTecDetailsAdapter.toJson(writer, value.rides)
        writer.endObject()
    }
}
