/*
 * Converts SavedRadarDTO to and from a JSON object with ten keys, one per property, and Moshi
 * finds it by name through the DTO's @JsonClass annotation. The constructor asks the given Moshi
 * for one adapter per value type. That includes DateTime, which Moshi has no built-in adapter for,
 * so the instance must already know DateTime or construction fails. fromJson fills nullable
 * locals, ignores unknown keys and rejects null or missing values. toJson writes all ten keys in
 * declaration order with the same adapters.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class SavedRadarDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SavedRadarDTO>(){
    /**
     * selectName indices follow this order, 0 for radarId through 9 for active, and each when
     * branch below is tied to its index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "radarId", "latitude", "longitude", "time", "radius", "startedAt", "expiresAt", "createdAt",
            "updatedAt", "active")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "radarId")

    /**
     * Shared by latitude and longitude, just as dateTimeAdapter below serves all four timestamps.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "latitude")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
    "time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
    "radius")

    /**
     * The JSON form of the four timestamps depends entirely on whichever DateTime adapter the
     * Moshi instance supplies.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
        emptySet(), "startedAt")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "active")

    /**
     * Keys may arrive in any order, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SavedRadarDTO {
        var radarId: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var time: Long? = null
        var radius: Int? = null
        var startedAt: DateTime? = null
        var expiresAt: DateTime? = null
        var createdAt: DateTime? = null
        var updatedAt: DateTime? = null
        var active: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> radarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radarId",
                    "radarId", reader)
                1 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                    "latitude", reader)
                2 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                    "longitude", reader)
                3 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                4 -> radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius", reader)
                5 -> startedAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt",
                    "startedAt", reader)
                6 -> expiresAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt",
                    "expiresAt", reader)
                7 -> createdAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                    "createdAt", reader)
                8 -> updatedAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
                    "updatedAt", reader)
                9 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
                    reader)
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so {"radarId":"r1"} alone fails with
        // missingProperty for latitude.
        return SavedRadarDTO(
            radarId = radarId ?: throw Util.missingProperty("radarId", "radarId", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader),
            radius = radius ?: throw Util.missingProperty("radius", "radius", reader),
            startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
            expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
            active = active ?: throw Util.missingProperty("active", "active", reader)
        )
    }

    override fun toJson(writer: JsonWriter, dto: SavedRadarDTO?) {
        // Null is refused rather than written as JSON null; callers needing nullable output wrap
        // this adapter with nullSafe().
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key that fromJson requires is written here, so this adapter's own output passes
        // all ten missingProperty checks.
        writer.beginObject()
        writer.name("radarId")
        stringAdapter.toJson(writer, dto.radarId)
        writer.name("latitude")
        doubleAdapter.toJson(writer, dto.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, dto.longitude)
        writer.name("time")
        longAdapter.toJson(writer, dto.time)
        writer.name("radius")
        intAdapter.toJson(writer, dto.radius)
        writer.name("startedAt")
        dateTimeAdapter.toJson(writer, dto.startedAt)
        writer.name("expiresAt")
        dateTimeAdapter.toJson(writer, dto.expiresAt)
        writer.name("createdAt")
        dateTimeAdapter.toJson(writer, dto.createdAt)
        writer.name("updatedAt")
        dateTimeAdapter.toJson(writer, dto.updatedAt)
        writer.name("active")
        booleanAdapter.toJson(writer, dto.active)
        writer.endObject()
    }

    /**
     * 35 is the exact result length: 21 characters of prefix, 13 of SavedRadarDTO and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SavedRadarDTO").append(')')
    }
}
