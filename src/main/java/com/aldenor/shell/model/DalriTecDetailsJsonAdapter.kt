/*
 * Converts DalriTecDetails to and from a JSON object with five keys. Each field's value goes
 * through an adapter that the Moshi instance supplies for String, DateTime, Vehicle or Boolean.
 * Reading fills nullable locals as keys arrive in any order, then builds the object after the
 * closing brace. Writing emits the keys in a fixed order. The options name list and the numbered
 * branches in fromJson rely on the same index order, so the two must change together.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class DalriTecDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DalriTecDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "groupId", "startedAt",
      "vehicle", "isPaused")

  /**
   * One String adapter serves both id and groupId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "startedAt")

  private val vehicleAdapter: JsonAdapter<Vehicle> = moshi.adapter(Vehicle::class.java, emptySet(),
      "vehicle")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPaused")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("DalriTecDetails").append(')')
  }

  override fun fromJson(reader: JsonReader): DalriTecDetails {
    var id: String? = null
    var groupId: String? = null
    var startedAt: DateTime? = null
    var vehicle: Vehicle? = null
    var isPaused: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any known key throws at once. A key that appears twice keeps its later
        // value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
            "groupId", reader)
        2 -> startedAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt",
            "startedAt", reader)
        3 -> vehicle = vehicleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicle",
            "vehicle", reader)
        4 -> isPaused = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaused",
            "isPaused", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, so construction throws a missing-property error for the
    // first absent field in this order; an object holding only id and groupId fails on startedAt.
    return DalriTecDetails(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
        vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
        isPaused = isPaused ?: throw Util.missingProperty("isPaused", "isPaused", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DalriTecDetails?) {
    // A null value throws instead of writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("startedAt")
    dateTimeAdapter.toJson(writer, value_.startedAt)
    writer.name("vehicle")
    vehicleAdapter.toJson(writer, value_.vehicle)
    writer.name("isPaused")
    booleanAdapter.toJson(writer, value_.isPaused)
    writer.endObject()
  }
}
