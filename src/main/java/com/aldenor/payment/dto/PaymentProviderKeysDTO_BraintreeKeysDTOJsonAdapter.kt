/*
 * Reads and writes BraintreeKeysDTO as a JSON object with one required string key,
 * braintreeTokenizationKey. Its value passes through a String adapter from the Moshi instance. Any
 * other key is skipped when reading.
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
public class PaymentProviderKeysDTO_BraintreeKeysDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentProviderKeysDTO.BraintreeKeysDTO>() {
  /**
   * The single key has index 0. Anything else gives -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("braintreeTokenizationKey")

  private val braintreeTokenizationKeyAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "braintreeTokenizationKey")

  public override fun fromJson(reader: JsonReader): PaymentProviderKeysDTO.BraintreeKeysDTO {
    reader.beginObject()
    var braintreeTokenizationKey: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws at once. With repeated keys, the last non-null value wins.
        0 -> braintreeTokenizationKey = braintreeTokenizationKeyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("braintreeTokenizationKey", "braintreeTokenizationKey",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was never read, the variable is still null and missingProperty throws with the
    // field name and the reader path. An empty object {} therefore fails.
    return PaymentProviderKeysDTO.BraintreeKeysDTO(
        braintreeTokenizationKey = braintreeTokenizationKey ?: throw
            Util.missingProperty("braintreeTokenizationKey", "braintreeTokenizationKey", reader)
    )
  }

  /**
   * A null dto throws, so nullable values need this adapter wrapped in nullSafe().
   */
  public override fun toJson(writer: JsonWriter, dto: PaymentProviderKeysDTO.BraintreeKeysDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("braintreeTokenizationKey")
    braintreeTokenizationKeyAdapter.toJson(writer, dto.braintreeTokenizationKey)
    writer.endObject()
  }

  /**
   * 61 is the exact length: the 21-character prefix, the 39-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("PaymentProviderKeysDTO.BraintreeKeysDTO").append(')')
  }
}
