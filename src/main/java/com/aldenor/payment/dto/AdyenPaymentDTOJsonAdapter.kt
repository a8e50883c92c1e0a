/*
 * Maps AdyenPaymentDTO to and from a JSON object with the keys provider, payload and countryCode.
 * Each key has its own adapter, taken from Moshi at construction. fromJson fills nullable locals
 * in whatever key order arrives and checks required keys only after endObject. toJson writes the
 * three keys in a fixed order.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.aldenor.payment.model.AdyenPayload

internal class AdyenPaymentDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdyenPaymentDTO>() {
  /**
   * selectName returns 0, 1 and 2 in this order, and the when branches below depend on it.
   */
  val options: JsonReader.Options = JsonReader.Options.of("provider", "payload", "countryCode")

  val providerAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "provider")

  val payloadAdapter: JsonAdapter<AdyenPayload> =
      moshi.adapter(
          AdyenPayload::class.java,
          emptySet(),
          "payload",
      )

  val countryCodeAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "countryCode",
      )

  override fun fromJson(reader: JsonReader): AdyenPaymentDTO {
    reader.beginObject()
    var provider: String? = null
    var payload: AdyenPayload? = null
    var countryCode: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> provider = providerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "provider", "provider", reader)

        1 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "payload", "payload", reader)

        // countryCode is optional. An explicit null and an absent key both leave it null without
        // throwing, unlike provider and payload.
        2 -> countryCode = countryCodeAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"payload":{...},"provider":"x"} builds a DTO with countryCode null. Leaving out
    // provider makes missingProperty throw instead.
    return AdyenPaymentDTO(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
        countryCode = countryCode,
    )
  }

  override fun toJson(writer: JsonWriter, dto: AdyenPaymentDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    providerAdapter.toJson(writer, dto.provider)
    writer.name("payload")
    payloadAdapter.toJson(writer, dto.payload)
    // The key is written even when countryCode is null. Whether the null pair shows up in the
    // output depends on the writer's serializeNulls setting.
    writer.name("countryCode")
    countryCodeAdapter.toJson(writer, dto.countryCode)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("AdyenPaymentDTO").append(')')
  }
}
