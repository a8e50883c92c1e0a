/*
 * Public Moshi adapter that reads and writes CompleteAdyenPaymentDTO as an object with provider,
 * payload and countryCode. fromJson takes the keys in whatever order they arrive, dispatching on
 * the selectName index, and skips unknown keys. Only after endObject does it check that provider
 * and payload were present. toJson emits the three keys in declaration order, and all payload
 * conversion is handed to the adapter Moshi returns for CompleteAdyenPaymentPayload.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.aldenor.shell.model.CompleteAdyenPaymentPayload

public class CompleteAdyenPaymentDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CompleteAdyenPaymentDTO>() {
  val options: JsonReader.Options = JsonReader.Options.of("provider", "payload", "countryCode")

  val providerAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "provider",
      )

  val payloadAdapter: JsonAdapter<CompleteAdyenPaymentPayload> =
      moshi.adapter(
          CompleteAdyenPaymentPayload::class.java,
          emptySet(),
          "payload",
      )

  val countryCodeAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "countryCode",
      )

  override fun fromJson(reader: JsonReader): CompleteAdyenPaymentDTO {
    reader.beginObject()
    var provider: String? = null
    var payload: CompleteAdyenPaymentPayload? = null
    var countryCode: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A provider key that is present but null fails here. The payload branch below applies the
        // same check.
        0 -> provider = providerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "provider", "provider", reader)

        1 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "payload", "payload", reader)

        // Absent and null both leave countryCode null. If the key repeats, the last value wins.
        2 -> countryCode = countryCodeAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"provider":"p","payload":{...},"note":1} the note pair is skipped and countryCode stays
    // null. Leaving out payload throws missingProperty instead.
    return CompleteAdyenPaymentDTO(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
        countryCode = countryCode,
    )
  }

  override fun toJson(writer: JsonWriter, dto: CompleteAdyenPaymentDTO?) {
    // Callers who need to write a null DTO must wrap this adapter with nullSafe().
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    providerAdapter.toJson(writer, dto.provider)
    writer.name("payload")
    payloadAdapter.toJson(writer, dto.payload)
    // The name is written even for a null countryCode. The writer's serializeNulls setting decides
    // whether the pair appears.
    writer.name("countryCode")
    countryCodeAdapter.toJson(writer, dto.countryCode)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("CompleteAdyenPaymentDTO").append(')')
  }
}
