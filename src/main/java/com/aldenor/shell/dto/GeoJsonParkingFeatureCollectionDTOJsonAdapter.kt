/*
 * Converts between JSON and GeoJsonParkingFeatureCollectionDTO with Moshi, reading and writing one
 * object whose only known key is features. Parsing walks the object's names and matches each
 * against the options table. The features array goes to a list adapter that the Moshi instance
 * supplies when this adapter is built. Unknown keys are skipped, so extra GeoJSON members such as
 * type do not break parsing.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

@Suppress("unused")
internal class GeoJsonParkingFeatureCollectionDTOJsonAdapter(moshi: Moshi) :
  JsonAdapter<GeoJsonParkingFeatureCollectionDTO>() {
  /**
   * selectName returns index 0 for this name and -1 for any name not in the table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("features")

  private val listOfGeoJsonParkingFeatureDTOAdapter: JsonAdapter<List<GeoJsonParkingFeatureDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GeoJsonParkingFeatureDTO::class.java), emptySet(), "features")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GeoJsonParkingFeatureCollectionDTO").append(')')
      }

  @Suppress("ktlint:standard:no-consecutive-comments", "KotlinConstantConditions")
  override fun fromJson(reader: JsonReader): GeoJsonParkingFeatureCollectionDTO {
    var features: List<GeoJsonParkingFeatureDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for features fails here instead of being stored, since the
          // property is non-null.
          features = listOfGeoJsonParkingFeatureDTOAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("features", "features", reader)
        }
      }
    }
    reader.endObject()
    // If features never appeared, the elvis throws a missing-property error. A repeated features
    // key keeps the last value read.
    return GeoJsonParkingFeatureCollectionDTO(
        features = features ?: throw Util.missingProperty("features", "features",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, dto: GeoJsonParkingFeatureCollectionDTO?) {
    // Null is rejected rather than written; a nullSafe() wrapper around this adapter is needed to
    // write JSON null.
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("features")
    listOfGeoJsonParkingFeatureDTOAdapter.toJson(writer, dto.features)
    writer.endObject()
  }
}
