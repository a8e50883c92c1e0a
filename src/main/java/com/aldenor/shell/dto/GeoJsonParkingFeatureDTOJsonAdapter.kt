/*
 * Reads and writes GeoJsonParkingFeatureDTO as a JSON object with Moshi. The geometry and
 * properties members go to adapters that the Moshi instance supplies when this adapter is built.
 * Reading accepts the two keys in any order and skips all others. The DTO is built only after the
 * object is closed, and both values must be present by then.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class GeoJsonParkingFeatureDTOJsonAdapter(moshi: Moshi) :
  JsonAdapter<GeoJsonParkingFeatureDTO>() {
  /**
   * selectName returns 0 for geometry and 1 for properties, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("geometry",
      "properties")

  private val geoJsonGeometryDTOAdapter: JsonAdapter<GeoJsonGeometryDTO> =
      moshi.adapter(GeoJsonGeometryDTO::class.java, emptySet(), "geometry")

  private val geoJsonParkingPropertiesDTOAdapter: JsonAdapter<GeoJsonParkingPropertiesDTO> =
      moshi.adapter(GeoJsonParkingPropertiesDTO::class.java, emptySet(), "properties")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GeoJsonParkingFeatureDTO").append(')')
      }

  @Suppress("ktlint:standard:no-consecutive-comments", "KotlinConstantConditions")
  override fun fromJson(reader: JsonReader): GeoJsonParkingFeatureDTO {
    var geometry: GeoJsonGeometryDTO? = null
    var properties: GeoJsonParkingPropertiesDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For input {"type":"Feature","geometry":{...},"properties":{...}}, type gets -1 and is
      // skipped, geometry gets 0, and properties gets 1.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws at once, because the DTO field cannot hold null.
          geometry = geoJsonGeometryDTOAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("geometry", "geometry", reader)
        }
        1 -> {
          properties = geoJsonParkingPropertiesDTOAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("properties", "properties", reader)
        }
      }
    }
    reader.endObject()
    // Each missing key throws on its own, and geometry is checked first, so a feature lacking both
    // keys reports geometry.
    return GeoJsonParkingFeatureDTO(
        geometry = geometry ?: throw Util.missingProperty("geometry", "geometry",
        reader),
        properties = properties ?: throw Util.missingProperty("properties",
        "properties", reader)
    )
  }

  override fun toJson(writer: JsonWriter, dto: GeoJsonParkingFeatureDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both members are always written, geometry before properties.
    writer.name("geometry")
    geoJsonGeometryDTOAdapter.toJson(writer, dto.geometry)
    writer.name("properties")
    geoJsonParkingPropertiesDTOAdapter.toJson(writer, dto.properties)
    writer.endObject()
  }
}
