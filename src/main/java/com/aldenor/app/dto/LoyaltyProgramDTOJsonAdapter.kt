/*
 * Converts LoyaltyProgramDTO to and from a JSON object with a required string id, an optional
 * endDate and a required checkpoints array. endDate is decoded to a Joda DateTime by whatever
 * adapter the Moshi instance provides for that type. Each checkpoint is decoded by the adapter
 * Moshi supplies for LoyaltyProgramDTO.Checkpoint.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import org.joda.time.DateTime

class LoyaltyProgramDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyProgramDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "endDate", "checkpoints")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Kept nullable because its result is stored unchecked, so an absent or null endDate stays null.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "endDate")

  /**
   * The list type is built at runtime so that each element goes to the Checkpoint adapter; []
   * gives an empty list.
   */
  private val listOfCheckpointAdapter: JsonAdapter<List<LoyaltyProgramDTO.Checkpoint>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LoyaltyProgramDTO.Checkpoint::class.java), emptySet(), "checkpoints")

  override fun fromJson(reader: JsonReader): LoyaltyProgramDTO {
    var id: String? = null
    var endDate: DateTime? = null
    var checkpoints: List<LoyaltyProgramDTO.Checkpoint>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // No null check is made here, so endDate may be JSON null or missing.
        1 -> endDate = nullableDateTimeAdapter.fromJson(reader)
        2 -> checkpoints = listOfCheckpointAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkpoints", "checkpoints", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":"p","checkpoints":[]} the result has a null endDate and no checkpoints; leaving
    // out checkpoints throws a missing-property error.
    return LoyaltyProgramDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        endDate = endDate,
        checkpoints = checkpoints ?: throw Util.missingProperty("checkpoints", "checkpoints", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoyaltyProgramDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("endDate")
    // The endDate key is always written, and a null value is handed to the DateTime adapter as it
    // is.
    nullableDateTimeAdapter.toJson(writer, value_.endDate)
    writer.name("checkpoints")
    listOfCheckpointAdapter.toJson(writer, value_.checkpoints)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LoyaltyProgramDTO)"
}
