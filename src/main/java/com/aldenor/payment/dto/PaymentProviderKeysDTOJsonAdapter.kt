/*
 * Reads and writes PaymentProviderKeysDTO as a JSON object with a single attributes key. The
 * nested object is handed to an adapter for PaymentProviderKeysAttributesDTO obtained from the
 * Moshi instance, so decoding and encoding pass down through the per-provider adapters.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "ObjectLiteralToLambda",
    "NestedLambdaShadowedImplicitParameter",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
public class PaymentProviderKeysDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentProviderKeysDTO>() {
  /**
   * Index 0 is the only match. Any other key makes selectName return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val attributesAdapter: JsonAdapter<PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO>
      = moshi.adapter(PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO::class.java, emptySet(),
      "attributes")

  public override fun fromJson(reader: JsonReader): PaymentProviderKeysDTO {
    reader.beginObject()
    var attributes: PaymentProviderKeysDTO.PaymentProviderKeysAttributesDTO? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for attributes throws at once, naming the field and the reader path.
        0 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
            "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key,
          // whatever the unknown value's type.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the attributes key never appeared, the variable is still null and missingProperty throws
    // here.
    return PaymentProviderKeysDTO(
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  /**
   * A null dto throws, so callers must wrap this adapter with nullSafe() to write nulls.
   */
  public override fun toJson(writer: JsonWriter, dto: PaymentProviderKeysDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, dto.attributes)
    writer.endObject()
  }

  /**
   * 44 is the result's length: the 21-character prefix, the 22-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PaymentProviderKeysDTO").append(')')
  }
}
