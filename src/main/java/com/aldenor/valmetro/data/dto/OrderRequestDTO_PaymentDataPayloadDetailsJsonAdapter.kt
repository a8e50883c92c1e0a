/*
 * Reads and writes the JSON object holding the two optional strings redirectResult and
 * threeDSResult. Both fields share one nullable String adapter, so a missing key or an explicit
 * JSON null leaves the field null without an error. Unknown keys are skipped.
 */
package com.aldenor.valmetro.data.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter

public class OrderRequestDTO_PaymentDataPayloadDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderRequestDTO.PaymentDataPayloadDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("redirectResult", "threeDSResult")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "redirectResult")

  public override fun fromJson(reader: JsonReader): OrderRequestDTO.PaymentDataPayloadDetails {
    var redirectResult: String? = null
    var threeDSResult: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options: 0 for redirectResult, 1 for
      // threeDSResult and -1 for any other key. A key that appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> redirectResult = stringAdapter.fromJson(reader)
        1 -> threeDSResult = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderRequestDTO.PaymentDataPayloadDetails(
        redirectResult = redirectResult,
        threeDSResult = threeDSResult
    )
  }

  /**
   * Both names are written even when their values are null; the writer's null setting decides
   * whether those pairs reach the output.
   */
  public override fun toJson(writer: JsonWriter, value: OrderRequestDTO.PaymentDataPayloadDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("redirectResult")
    stringAdapter.toJson(writer, value.redirectResult)
    writer.name("threeDSResult")
    stringAdapter.toJson(writer, value.threeDSResult)
    writer.endObject()
  }

  /**
   * Capacity 63 is the exact length of the text: 21 for the prefix, 41 for the type name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("OrderRequestDTO.PaymentDataPayloadDetails").append(')')
    }
}
