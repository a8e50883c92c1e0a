/*
 * Converts PayPalPaymentDTO to and from a JSON object with provider, payload and countryCode keys.
 * provider and payload must be present and non-null. countryCode may be null or missing, and in
 * either case it stays null. Writing names all three keys in a fixed order.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PayPalPaymentDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PayPalPaymentDTO>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("provider", "payload", "countryCode")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "provider")

  private val payloadAdapter: JsonAdapter<PaypalPaymentPayloadDTO> =
      moshi.adapter(PaypalPaymentPayloadDTO::class.java, emptySet(), "payload")

  /**
   * countryCode gets its own adapter, and its read below has no null check, so a JSON null is
   * stored as is.
   */
  private val countryCodeAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "countryCode")

  override fun fromJson(reader: JsonReader): PayPalPaymentDTO {
    var provider: String? = null
    var payload: PaypalPaymentPayloadDTO? = null
    var countryCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> provider = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("provider", "provider", reader)
        1 -> payload = payloadAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("payload", "payload", reader)
        2 -> countryCode = countryCodeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only provider and payload are checked for absence; countryCode passes straight through, so
    // omitting it gives null.
    return PayPalPaymentDTO(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
        countryCode = countryCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: PayPalPaymentDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, value_.provider)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.name("countryCode")
    // A null countryCode is handed to the adapter rather than skipped, so whether the key shows up
    // in the output depends on the writer's null handling.
    countryCodeAdapter.toJson(writer, value_.countryCode)
    writer.endObject()
  }

  /**
   * 38 = 21 for the prefix + 16 for PayPalPaymentDTO + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("PayPalPaymentDTO").append(')')
  }
}
