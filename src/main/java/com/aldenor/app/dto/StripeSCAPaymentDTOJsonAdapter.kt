/*
 * Reads and writes a StripeSCAPaymentDTO as a JSON object with a string provider and a nested
 * payload object. fromJson gathers both into locals and checks them only after the object closes.
 * toJson writes provider, then payload.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class StripeSCAPaymentDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StripeSCAPaymentDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("provider", "payload")

  private val providerAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "provider")

  /**
   * The nested payload is parsed and written by whatever adapter Moshi supplies for
   * StripeSCAPaymentPayloadDTO.
   */
  private val payloadAdapter: JsonAdapter<StripeSCAPaymentPayloadDTO> = moshi.adapter(StripeSCAPaymentPayloadDTO::class.java, emptySet(), "payload")

  override fun fromJson(reader: JsonReader): StripeSCAPaymentDTO {
    var provider: String? = null
    var payload: StripeSCAPaymentPayloadDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value replaces the earlier one, because the local is
        // simply reassigned.
        0 -> provider = providerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider", reader)
        1 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so an object missing both fields reports provider.
    return StripeSCAPaymentDTO(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StripeSCAPaymentDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    providerAdapter.toJson(writer, value_.provider)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StripeSCAPaymentDTO)"
}
