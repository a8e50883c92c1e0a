/*
 * Converts HelmetRideStateResponseAttribute to and from JSON with rentalId, vehicleId and
 * hasHelmetAtStart keys. fromJson walks the object once and fills a nullable local per key. It
 * skips unknown keys, rejects explicit nulls, and builds the object only if all three keys were
 * found. toJson writes the three keys in declaration order.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [HelmetRideStateResponseAttribute].
 */
internal class HelmetRideStateResponseAttributeJsonAdapter(moshi: Moshi) :
  JsonAdapter<HelmetRideStateResponseAttribute>() {

  /**
   * Indices follow this order, matching the when branches below: 0 rentalId, 1 vehicleId, 2
   * hasHelmetAtStart.
   */
  private val options = JsonReader.Options.of(
    "rentalId",
    "vehicleId",
    "hasHelmetAtStart"
  )

  /**
   * One String adapter serves both rentalId and vehicleId.
   */
  private val stringAdapter = moshi.adapter<String>(
    String::class.java,
    emptySet(),
    "rentalId"
  )
  private val booleanAdapter = moshi.adapter<Boolean>(
    Boolean::class.java,
    emptySet(),
    "hasHelmetAtStart"
  )

  override fun fromJson(reader: JsonReader): HelmetRideStateResponseAttribute {
    var rentalId: String? = null
    var vehicleId: String? = null
    // Boolean? rather than Boolean, so that a missing key can be told apart from false.
    var hasHelmetAtStart: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rentalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "rentalId", "rentalId", reader
        )
        1 -> vehicleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "vehicleId", "vehicleId", reader
        )
        // A JSON null here throws unexpectedNull rather than defaulting to false.
        2 -> hasHelmetAtStart = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "hasHelmetAtStart", "hasHelmetAtStart", reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed, the name and its whole value including nested objects, so the
          // loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"rentalId":"r1","vehicleId":"v1"} the loop ends without hasHelmetAtStart, so
    // missingProperty is thrown.
    return HelmetRideStateResponseAttribute(
      rentalId = rentalId ?: throw Util.missingProperty("rentalId", "rentalId", reader),
      vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
      hasHelmetAtStart = hasHelmetAtStart ?: throw Util.missingProperty(
        "hasHelmetAtStart", "hasHelmetAtStart", reader
      )
    )
  }

  override fun toJson(writer: JsonWriter, attribute: HelmetRideStateResponseAttribute?) {
    if (attribute == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rentalId")
    stringAdapter.toJson(writer, attribute.rentalId)
    writer.name("vehicleId")
    stringAdapter.toJson(writer, attribute.vehicleId)
    writer.name("hasHelmetAtStart")
    booleanAdapter.toJson(writer, attribute.hasHelmetAtStart)
    writer.endObject()
  }

  /**
   * 54 = 21 for "GeneratedJsonAdapter(" + 32 for the class name + 1 for ')'.
   */
  override fun toString(): String = buildString(capacity = 54) {
    append("GeneratedJsonAdapter(").append("HelmetRideStateResponseAttribute").append(')')
  }
}
