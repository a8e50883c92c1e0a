/*
 * Reads and writes GeoJsonFeatureCollectionDTO as a JSON object whose only recognised key is
 * "features". The array goes to a List adapter built with Types.newParameterizedType, so the
 * element type reaches Moshi. Any other key is skipped.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GeoJsonFeatureCollectionDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeoJsonFeatureCollectionDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("features")

  /**
   * The parameterized type keeps GeoJsonFeatureDTO as the element type, which a raw List class
   * would lose.
   */
  private val listOfGeoJsonFeatureDTOAdapter: JsonAdapter<List<GeoJsonFeatureDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GeoJsonFeatureDTO::class.java), emptySet(), "features")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GeoJsonFeatureCollectionDTO").append(')') }

  public override fun fromJson(reader: JsonReader): GeoJsonFeatureCollectionDTO {
    var features: List<GeoJsonFeatureDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // features is required: an explicit null throws here and a missing key throws after the
        // loop, so an empty array is the only way to send no features.
        0 -> features = listOfGeoJsonFeatureDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("features", "features", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeoJsonFeatureCollectionDTO(
        features = features ?: throw Util.missingProperty("features", "features", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GeoJsonFeatureCollectionDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("features")
    listOfGeoJsonFeatureDTOAdapter.toJson(writer, value.features)
    writer.endObject()
  }
}
