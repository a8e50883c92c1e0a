/*
 * Converts the active-fund total between a JSON object and ActiveFundDTO, with "amount" and
 * "currency" both required non-null strings read through one shared string adapter. Unknown names
 * are skipped and a repeated name keeps its last value. Missing fields are reported only after the
 * whole object has been consumed.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.aldenor.walletbalance.data.dto.WalletBalanceDTO.AttributesDTO.ActiveFundDTO

class WalletBalanceDTO_AttributesDTO_ActiveFundDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActiveFundDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "amount")

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("WalletBalanceDTO.AttributesDTO.ActiveFundDTO").append(')') }

  override fun fromJson(reader: JsonReader): ActiveFundDTO {
    var amount: String? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A null value is rejected here together with its JSON path, unlike the missing-field
        // check, which runs after endObject.
        0 -> amount = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("amount", "amount",
            reader)
        1 -> currency = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActiveFundDTO(
        amount = amount ?: throw missingProperty("amount", "amount", reader),
        currency = currency ?: throw missingProperty("currency", "currency", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ActiveFundDTO?) {
    // Writing needs a non-null value; callers that may pass null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    this.stringAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    this.stringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
