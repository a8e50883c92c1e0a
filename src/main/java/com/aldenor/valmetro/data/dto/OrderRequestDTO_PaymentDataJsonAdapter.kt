/*
 * Converts the payment data part of an order to and from JSON. Only paymentProvider is required,
 * and both id fields and the payload may be null or absent. Unknown names are skipped while
 * reading, and writing always emits all four names in the order of the option list.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.network.api.dto.ApiErrorDTO

class OrderRequestDTO_PaymentDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderRequestDTO.PaymentData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentProvider",
      "paymentIntentId", "paymentId", "payload")

  private val paymentProviderAdapter: JsonAdapter<ApiErrorDTO.PaymentProvider> =
      moshi.adapter(ApiErrorDTO.PaymentProvider::class.java, emptySet(), "paymentProvider")

  /**
   * One String adapter serves both paymentIntentId and paymentId, and the name passed here is only
   * the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "paymentIntentId")

  private val payloadAdapter: JsonAdapter<OrderRequestDTO.PaymentDataPayload> =
      moshi.adapter(OrderRequestDTO.PaymentDataPayload::class.java, emptySet(), "payload")

  /**
   * Capacity 49: 21 for the prefix, 27 for OrderRequestDTO.PaymentData and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("OrderRequestDTO.PaymentData").append(')')
  }

  override fun fromJson(reader: JsonReader): OrderRequestDTO.PaymentData {
    var paymentProvider: ApiErrorDTO.PaymentProvider? = null
    var paymentIntentId: String? = null
    var paymentId: String? = null
    var payload: OrderRequestDTO.PaymentDataPayload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The provider must be present and non-null: a JSON null throws here, while a missing key
        // throws when the object is built.
        0 -> paymentProvider = paymentProviderAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentProvider", "paymentProvider", reader)
        // The nullable ids keep whatever the JSON gives, including null, and a repeated key
        // overwrites the earlier value.
        1 -> paymentIntentId = stringAdapter.fromJson(reader)
        2 -> paymentId = stringAdapter.fromJson(reader)
        3 -> payload = payloadAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderRequestDTO.PaymentData(
        paymentProvider = paymentProvider ?: throw
            Util.missingProperty("paymentProvider", "paymentProvider", reader),
        paymentIntentId = paymentIntentId,
        paymentId = paymentId,
        payload = payload
    )
  }

  /**
   * The payload is handed to its adapter even when it is null, so that adapter's handling of null
   * decides what is written.
   */
  override fun toJson(writer: JsonWriter, data: OrderRequestDTO.PaymentData?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentProvider")
    paymentProviderAdapter.toJson(writer, data.paymentProvider)
    writer.name("paymentIntentId")
    stringAdapter.toJson(writer, data.paymentIntentId)
    writer.name("paymentId")
    stringAdapter.toJson(writer, data.paymentId)
    writer.name("payload")
    payloadAdapter.toJson(writer, data.payload)
    writer.endObject()
  }
}
