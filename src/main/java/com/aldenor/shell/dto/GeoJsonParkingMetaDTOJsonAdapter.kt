/*
 * Reads and writes GeoJsonParkingMetaDTO with Moshi, mapping its one renderStrategies key through
 * a list adapter obtained at construction. Unlike the feature adapters, this property is nullable,
 * so parsing never throws for a missing key. A missing key leaves the field null, which
 * getRenderStrategy turns into the MARKER fallback.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GeoJsonParkingMetaDTOJsonAdapter(moshi: Moshi) :
  JsonAdapter<GeoJsonParkingMetaDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("renderStrategies")

  private val nullableListOfRenderStrategyDTOAdapter: JsonAdapter<List<RenderStrategyDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RenderStrategyDTO::class.java),
      emptySet(), "renderStrategies")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GeoJsonParkingMetaDTO").append(')')
      }

  @Suppress("ktlint:standard:no-consecutive-comments", "KotlinConstantConditions")
  override fun fromJson(reader: JsonReader): GeoJsonParkingMetaDTO {
    var renderStrategies: List<RenderStrategyDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Whatever the list adapter returns, null included, is stored without a check, and a
          // later duplicate key overwrites an earlier list.
          renderStrategies = nullableListOfRenderStrategyDTOAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // An object with no renderStrategies key yields a DTO with a null list.
    return GeoJsonParkingMetaDTO(
        renderStrategies = renderStrategies
    )
  }

  override fun toJson(writer: JsonWriter, dto: GeoJsonParkingMetaDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("renderStrategies")
    // The key is written even when the list is null; the list adapter decides how a null list is
    // output.
    nullableListOfRenderStrategyDTOAdapter.toJson(writer, dto.renderStrategies)
    writer.endObject()
  }
}
