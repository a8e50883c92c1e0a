/*
 * Converts ConfirmInvoiceDTO.PaymentData to and from a JSON object with paymentProvider,
 * paymentIntentId and paymentId keys. The provider is required and goes through a Moshi adapter
 * for ApiErrorDTO.PaymentProvider. Both ids share one nullable String adapter, so a null or absent
 * id is accepted.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.network.api.dto.ApiErrorDTO

class ConfirmInvoiceDTO_PaymentDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfirmInvoiceDTO.PaymentData>() {
  /**
   * The when branches in fromJson depend on this order: 0 is paymentProvider, 1 is paymentIntentId
   * and 2 is paymentId. Reordering the names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentProvider", "paymentIntentId", "paymentId")

  private val paymentProviderAdapter: JsonAdapter<ApiErrorDTO.PaymentProvider> =
      moshi.adapter<ApiErrorDTO.PaymentProvider>(ApiErrorDTO.PaymentProvider::class.java, emptySet(), "paymentProvider")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "paymentIntentId")

  override fun toString(): String = "GeneratedJsonAdapter(ConfirmInvoiceDTO.PaymentData)"

  override fun fromJson(reader: JsonReader): ConfirmInvoiceDTO.PaymentData {
    var _paymentProvider: ApiErrorDTO.PaymentProvider? = null
    var _paymentIntentId: String? = null
    var _paymentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _paymentProvider = paymentProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentProvider", "paymentProvider", reader)
        // An explicit null and a missing key both leave the id as null.
        1 -> _paymentIntentId = stringAdapter.fromJson(reader)
        2 -> _paymentId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"paymentId":"p1"} the read fails with missingProperty for paymentProvider, even though
    // an id was present.
    return ConfirmInvoiceDTO.PaymentData(
        paymentProvider = _paymentProvider ?: throw Util.missingProperty("paymentProvider", "paymentProvider", reader),
        paymentIntentId = _paymentIntentId,
        paymentId = _paymentId
    )
  }

  override fun toJson(writer: JsonWriter, data: ConfirmInvoiceDTO.PaymentData?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list. How a null id is rendered is left to
    // stringAdapter and the writer.
    writer.beginObject()
    writer.name("paymentProvider")
    paymentProviderAdapter.toJson(writer, data.paymentProvider)
    writer.name("paymentIntentId")
    stringAdapter.toJson(writer, data.paymentIntentId)
    writer.name("paymentId")
    stringAdapter.toJson(writer, data.paymentId)
    writer.endObject()
  }
}
