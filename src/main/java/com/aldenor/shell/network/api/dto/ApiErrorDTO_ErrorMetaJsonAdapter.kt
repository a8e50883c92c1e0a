/*
 * Converts ApiErrorDTO.ErrorMeta to and from a JSON object whose three keys are all optional: a
 * nested cost object, a boolean and a string, each handled by a child adapter from the Moshi
 * instance.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorDTO_ErrorMetaJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiErrorDTO.ErrorMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cost",
      "npzErrorCanBeOverridden", "parkingSpotId")

  private val nullableCostAdapter: JsonAdapter<ApiErrorDTO.ErrorMeta.Cost?> =
      moshi.adapter(ApiErrorDTO.ErrorMeta.Cost::class.java, emptySet(), "cost")

  /**
   * Uses the boxed Boolean type so that JSON null is read as null rather than failing on a
   * primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "npzErrorCanBeOverridden")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "parkingSpotId")

  override fun toString(): String = "GeneratedJsonAdapter(ApiErrorDTO.ErrorMeta)"

  override fun fromJson(reader: JsonReader): ApiErrorDTO.ErrorMeta {
    reader.beginObject()
    // No presence mask is kept because every property is nullable and goes straight to the
    // constructor: a missing key and an explicit null both give null, and a repeated key keeps the
    // last value.
    var cost: ApiErrorDTO.ErrorMeta.Cost? = null
    var npzErrorCanBeOverridden: Boolean? = null
    var parkingSpotId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> cost = nullableCostAdapter.fromJson(reader)
        1 -> npzErrorCanBeOverridden = nullableBooleanAdapter.fromJson(reader)
        2 -> parkingSpotId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ApiErrorDTO.ErrorMeta(
        cost = cost,
        npzErrorCanBeOverridden = npzErrorCanBeOverridden,
        parkingSpotId = parkingSpotId
    )
  }

  override fun toJson(writer: JsonWriter, meta: ApiErrorDTO.ErrorMeta?) {
    if (meta == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is named before its child adapter writes the value, null values included, in the
    // same order as the options list.
    writer.beginObject()
    writer.name("cost")
    nullableCostAdapter.toJson(writer, meta.cost)
    writer.name("npzErrorCanBeOverridden")
    nullableBooleanAdapter.toJson(writer, meta.npzErrorCanBeOverridden)
    writer.name("parkingSpotId")
    nullableStringAdapter.toJson(writer, meta.parkingSpotId)
    writer.endObject()
  }
}
