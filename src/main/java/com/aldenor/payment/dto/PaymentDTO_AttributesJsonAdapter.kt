/*
 * Reads and writes PaymentDTO.Attributes as a JSON object with the keys name, brand and active.
 * Each value goes through an adapter taken from the Moshi instance passed to the constructor.
 * fromJson collects the values into local variables and builds the object only after the whole
 * JSON object is read. toJson writes all three keys in a fixed order.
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
public class PaymentDTO_AttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentDTO.Attributes>() {
  /**
   * selectName returns a key's index in this list (name 0, brand 1, active 2) or -1 for any other
   * key, so this order must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "brand", "active")

  private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val brandAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  private val activeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  public override fun fromJson(reader: JsonReader): PaymentDTO.Attributes {
    reader.beginObject()
    var name: String? = null
    var brand: String? = null
    var active: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is kept for name. If a key appears twice, the last value read wins.
        0 -> name = nameAdapter.fromJson(reader)
        1 -> brand = brandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        2 -> active = activeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its variable null, so a missing brand or active throws here with the
    // field name and the reader path, while a missing name yields null.
    return PaymentDTO.Attributes(
        name = name,
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        active = active ?: throw Util.missingProperty("active", "active", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PaymentDTO.Attributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("brand")
    brandAdapter.toJson(writer, value_.brand)
    writer.name("active")
    activeAdapter.toJson(writer, value_.active)
    writer.endObject()
  }

  /**
   * The capacity of 43 is the exact length of the result: 21 characters for the prefix, 21 for the
   * type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PaymentDTO.Attributes").append(')')
  }
}
