/*
 * Maps a StripeSCAPaymentPayloadDTO to and from a JSON object with one field, setupIntent. That
 * field is a nested object, handled by the SetupIntentDTO adapter that Moshi supplies.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class StripeSCAPaymentPayloadDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StripeSCAPaymentPayloadDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("setupIntent")

  private val setupIntentAdapter: JsonAdapter<SetupIntentDTO> = moshi.adapter(SetupIntentDTO::class.java, emptySet(), "setupIntent")

  override fun fromJson(reader: JsonReader): StripeSCAPaymentPayloadDTO {
    var setupIntent: SetupIntentDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null setupIntent fails here at once. An absent one fails only after
        // endObject, when the constructor argument is built.
        0 -> setupIntent = setupIntentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setupIntent", "setupIntent", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StripeSCAPaymentPayloadDTO(
        setupIntent = setupIntent ?: throw Util.missingProperty("setupIntent", "setupIntent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StripeSCAPaymentPayloadDTO?) {
    // toJson accepts no null value; a caller that may pass one must use the nullSafe() wrapper
    // named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("setupIntent")
    setupIntentAdapter.toJson(writer, value_.setupIntent)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StripeSCAPaymentPayloadDTO)"
}
