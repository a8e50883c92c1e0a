/*
 * Converts the innermost money value of an unpaid invoice, a JSON object with amount and currency
 * strings. fromJson requires both and ignores other keys. toJson writes amount, then currency.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class UnpaidInvoiceDTO_InvoiceAttributes_Total_GrossJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnpaidInvoiceDTO.InvoiceAttributes.Total.Gross>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  /**
   * amount is kept as a String, so this adapter does no decimal parsing or rounding; callers must
   * interpret the text.
   */
  private val amountAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "amount")

  /**
   * A separate but equivalent String adapter is used for currency, and no check of the currency
   * code happens here.
   */
  private val currencyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currency")

  override fun fromJson(reader: JsonReader): UnpaidInvoiceDTO.InvoiceAttributes.Total.Gross {
    var amount: String? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"amount":"9.90","currency":"EUR","tax":1}, the first two names match indices 0 and
        // 1, and tax is skipped.
        0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        1 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnpaidInvoiceDTO.InvoiceAttributes.Total.Gross(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnpaidInvoiceDTO.InvoiceAttributes.Total.Gross?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    currencyAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UnpaidInvoiceDTO.InvoiceAttributes.Total.Gross)"
}
