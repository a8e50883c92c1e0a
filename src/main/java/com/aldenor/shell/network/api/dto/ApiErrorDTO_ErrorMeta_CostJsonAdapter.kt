/*
 * Converts ApiErrorDTO.ErrorMeta.Cost to and from a JSON object with two optional nested objects,
 * relocation and convenience, each delegated to the adapter the Moshi instance supplies for its
 * type.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorDTO_ErrorMeta_CostJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiErrorDTO.ErrorMeta.Cost>() {
  /**
   * Index 0 is relocation and index 1 is convenience; the when branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("relocation",
      "convenience")

  private val nullableRelocationAdapter: JsonAdapter<ApiErrorDTO.ErrorMeta.Cost.Relocation?> =
      moshi.adapter(ApiErrorDTO.ErrorMeta.Cost.Relocation::class.java, emptySet(), "relocation")

  private val nullableConvenienceFeeAdapter: JsonAdapter<ApiErrorDTO.ErrorMeta.Cost.ConvenienceFee?>
      = moshi.adapter(ApiErrorDTO.ErrorMeta.Cost.ConvenienceFee::class.java, emptySet(), "convenience")

  override fun toString(): String = "GeneratedJsonAdapter(ApiErrorDTO.ErrorMeta.Cost)"

  override fun fromJson(reader: JsonReader): ApiErrorDTO.ErrorMeta.Cost {
    reader.beginObject()
    var relocation: ApiErrorDTO.ErrorMeta.Cost.Relocation? = null
    var convenience: ApiErrorDTO.ErrorMeta.Cost.ConvenienceFee? = null
    // Keys may arrive in any order; unknown keys are skipped with their values, and a key that
    // never appears leaves its property null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> relocation = nullableRelocationAdapter.fromJson(reader)
        1 -> convenience = nullableConvenienceFeeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ApiErrorDTO.ErrorMeta.Cost(
        relocation = relocation,
        convenience = convenience
    )
  }

  override fun toJson(writer: JsonWriter, cost: ApiErrorDTO.ErrorMeta.Cost?) {
    // Writing a null Cost throws; wrap the adapter with nullSafe to emit JSON null instead.
    if (cost == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("relocation")
    nullableRelocationAdapter.toJson(writer, cost.relocation)
    writer.name("convenience")
    nullableConvenienceFeeAdapter.toJson(writer, cost.convenience)
    writer.endObject()
  }
}
