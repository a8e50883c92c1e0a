/*
 * Converts between JSON objects with "geometry" and "properties" keys and GeoJsonFeatureDTO, using
 * child adapters looked up from Moshi for the two nested types. Both keys are required. Other
 * GeoJSON feature members, such as "type" or "id", are not in the options and are skipped without
 * error.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GeoJsonFeatureDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeoJsonFeatureDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("geometry", "properties")

  /**
   * GeoJsonGeometryDTO is abstract, so this lookup depends on an adapter for it being registered
   * with the Moshi instance passed in.
   */
  private val geoJsonGeometryDTOAdapter: JsonAdapter<GeoJsonGeometryDTO> =
      moshi.adapter(GeoJsonGeometryDTO::class.java, emptySet(), "geometry")

  private val geoJsonPropertiesDTOAdapter: JsonAdapter<GeoJsonPropertiesDTO> =
      moshi.adapter(GeoJsonPropertiesDTO::class.java, emptySet(), "properties")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GeoJsonFeatureDTO").append(')') }

  public override fun fromJson(reader: JsonReader): GeoJsonFeatureDTO {
    var geometry: GeoJsonGeometryDTO? = null
    var properties: GeoJsonPropertiesDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null geometry or properties value throws at once, naming the JSON path taken from the
        // reader.
        0 -> geometry = geoJsonGeometryDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("geometry", "geometry", reader)
        1 -> properties = geoJsonPropertiesDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("properties", "properties", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys are detected only after endObject, so the whole object is consumed before the
    // error is raised.
    reader.endObject()
    return GeoJsonFeatureDTO(
        geometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader),
        properties = properties ?: throw Util.missingProperty("properties", "properties", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GeoJsonFeatureDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geometry")
    geoJsonGeometryDTOAdapter.toJson(writer, value.geometry)
    writer.name("properties")
    geoJsonPropertiesDTOAdapter.toJson(writer, value.properties)
    writer.endObject()
  }
}
