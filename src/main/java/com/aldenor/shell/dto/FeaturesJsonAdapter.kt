/*
 * Converts between JSON objects and Features, where both helmetBox and tiltSensor are optional. A
 * missing key, an explicit null or an unrecognised key raises no error. fromJson accepts names in
 * any order and keeps the last value for a repeated key. toJson calls name for both keys and
 * passes null values on to the child adapters.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FeaturesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Features>() {
  /**
   * Positions 0 and 1 here select the helmetBox and tiltSensor branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("helmetBox",
      "tiltSensor")

  private val nullableHelmetBoxAdapter: JsonAdapter<HelmetBox?> =
      moshi.adapter(HelmetBox::class.java, emptySet(), "helmetBox")

  private val nullableTiltSensorAdapter: JsonAdapter<TiltSensor?> =
      moshi.adapter(TiltSensor::class.java, emptySet(), "tiltSensor")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Features").append(')') }

  public override fun fromJson(reader: JsonReader): Features {
    var helmetBox: HelmetBox? = null
    var tiltSensor: TiltSensor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> helmetBox = nullableHelmetBoxAdapter.fromJson(reader)
        1 -> tiltSensor = nullableTiltSensorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Features(
        helmetBox = helmetBox,
        tiltSensor = tiltSensor
    )
  }

  public override fun toJson(writer: JsonWriter, value: Features?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("helmetBox")
    nullableHelmetBoxAdapter.toJson(writer, value.helmetBox)
    writer.name("tiltSensor")
    nullableTiltSensorAdapter.toJson(writer, value.tiltSensor)
    writer.endObject()
  }
}
