/*
 * Converts LoyaltyProgramDTO.Checkpoint.Action to and from a JSON object with a required type,
 * decoded as ActionType, and required points and obtainedPoints integers. How a type value becomes
 * an ActionType is left to the adapter Moshi supplies for ActionType.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class LoyaltyProgramDTO_Checkpoint_ActionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyProgramDTO.Checkpoint.Action>() {
  /**
   * Names are matched exactly, so a key that differs only in case goes to -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "points", "obtainedPoints")

  private val actionTypeAdapter: JsonAdapter<ActionType> = moshi.adapter(ActionType::class.java, emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "points")

  override fun fromJson(reader: JsonReader): LoyaltyProgramDTO.Checkpoint.Action {
    var type: ActionType? = null
    var points: Int? = null
    var obtainedPoints: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // type rejects only null here; any failure to read the value comes from actionTypeAdapter
        // itself.
        0 -> type = actionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points", reader)
        // points and obtainedPoints use the same int adapter but separate locals, so reading one
        // never changes the other.
        2 -> obtainedPoints = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("obtainedPoints", "obtainedPoints", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with type and points but no obtainedPoints throws a missing-property error for
    // obtainedPoints.
    return LoyaltyProgramDTO.Checkpoint.Action(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        points = points ?: throw Util.missingProperty("points", "points", reader),
        obtainedPoints = obtainedPoints ?: throw Util.missingProperty("obtainedPoints", "obtainedPoints", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoyaltyProgramDTO.Checkpoint.Action?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes type, points and obtainedPoints in that order, all three every time.
    writer.beginObject()
    writer.name("type")
    actionTypeAdapter.toJson(writer, value_.type)
    writer.name("points")
    intAdapter.toJson(writer, value_.points)
    writer.name("obtainedPoints")
    intAdapter.toJson(writer, value_.obtainedPoints)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LoyaltyProgramDTO.Checkpoint.Action)"
}
