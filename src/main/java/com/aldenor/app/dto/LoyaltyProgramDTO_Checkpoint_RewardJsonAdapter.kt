/*
 * Converts LoyaltyProgramDTO.Checkpoint.Reward to and from a JSON object with three required keys:
 * a string id, a type decoded as RewardType, and an integer value. fromJson fills local nullables
 * key by key, skipping unknown keys, and throws if any is still unset after endObject. toJson
 * writes the keys in the same order.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class LoyaltyProgramDTO_Checkpoint_RewardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoyaltyProgramDTO.Checkpoint.Reward>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val rewardTypeAdapter: JsonAdapter<RewardType> = moshi.adapter(RewardType::class.java, emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

  override fun fromJson(reader: JsonReader): LoyaltyProgramDTO.Checkpoint.Reward {
    var id: String? = null
    var type: RewardType? = null
    // Named value_ locally; error messages report the property as value_ and the JSON key as
    // value.
    var value_: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = rewardTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // A JSON null here throws an error naming both value_ and value.
        2 -> value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with id and type but no value reaches this check and throws for value.
    return LoyaltyProgramDTO.Checkpoint.Reward(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value_ ?: throw Util.missingProperty("value_", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoyaltyProgramDTO.Checkpoint.Reward?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    rewardTypeAdapter.toJson(writer, value_.type)
    writer.name("value")
    // value is written as a JSON number through intAdapter.
    intAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LoyaltyProgramDTO.Checkpoint.Reward)"
}
