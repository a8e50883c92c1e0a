/*
 * Converts LoyaltyProgramDTO.Checkpoint to and from a JSON object with five required keys: id,
 * points, obtainedPoints, and the actions and rewards arrays. fromJson sends each matched key to
 * its adapter and stores the result in a nullable local, so a key can arrive in any position. Each
 * key is checked for absence after endObject. The two int keys share one adapter, and each array
 * passes its elements to the Action or Reward adapter Moshi supplies. toJson writes all five keys
 * in the order listed.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class LoyaltyProgramDTO_CheckpointJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyProgramDTO.Checkpoint>() {
  /**
   * selectName maps id to 0, points to 1, obtainedPoints to 2, actions to 3 and rewards to 4;
   * other keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "points", "obtainedPoints", "actions", "rewards")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by points and obtainedPoints, with no range check, so a negative value and an
   * obtainedPoints above points both parse.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "points")

  /**
   * Element adapters are looked up through Moshi at construction, and each nested Action or Reward
   * object is parsed by that adapter in turn.
   */
  private val listOfActionAdapter: JsonAdapter<List<LoyaltyProgramDTO.Checkpoint.Action>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LoyaltyProgramDTO.Checkpoint.Action::class.java), emptySet(), "actions")

  private val listOfRewardAdapter: JsonAdapter<List<LoyaltyProgramDTO.Checkpoint.Reward>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LoyaltyProgramDTO.Checkpoint.Reward::class.java), emptySet(), "rewards")

  override fun fromJson(reader: JsonReader): LoyaltyProgramDTO.Checkpoint {
    var id: String? = null
    var points: Int? = null
    var obtainedPoints: Int? = null
    var actions: List<LoyaltyProgramDTO.Checkpoint.Action>? = null
    var rewards: List<LoyaltyProgramDTO.Checkpoint.Reward>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points", reader)
        // A JSON null in any of the five keys throws immediately, before any keys after it are
        // read.
        2 -> obtainedPoints = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("obtainedPoints", "obtainedPoints", reader)
        3 -> actions = listOfActionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actions", "actions", reader)
        // An empty rewards array is valid and yields an empty list.
        4 -> rewards = listOfRewardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewards", "rewards", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so with only id and points present, the error names
    // obtainedPoints.
    return LoyaltyProgramDTO.Checkpoint(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        points = points ?: throw Util.missingProperty("points", "points", reader),
        obtainedPoints = obtainedPoints ?: throw Util.missingProperty("obtainedPoints", "obtainedPoints", reader),
        actions = actions ?: throw Util.missingProperty("actions", "actions", reader),
        rewards = rewards ?: throw Util.missingProperty("rewards", "rewards", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoyaltyProgramDTO.Checkpoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output key order is fixed here, whatever order the input used.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("points")
    intAdapter.toJson(writer, value_.points)
    writer.name("obtainedPoints")
    intAdapter.toJson(writer, value_.obtainedPoints)
    writer.name("actions")
    listOfActionAdapter.toJson(writer, value_.actions)
    writer.name("rewards")
    listOfRewardAdapter.toJson(writer, value_.rewards)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LoyaltyProgramDTO.Checkpoint)"
}
