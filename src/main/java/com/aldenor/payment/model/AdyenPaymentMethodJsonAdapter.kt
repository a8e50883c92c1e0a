/*
 * Reads and writes AdyenPaymentMethod as a JSON object with six nullable string keys. fromJson
 * matches each key through options and keeps whatever string or null it finds. toJson emits every
 * key in declaration order through one shared string adapter. No field is required, so an empty
 * object parses to a method whose six values are all null.
 */
package com.aldenor.payment.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [AdyenPaymentMethod].
 */
public class AdyenPaymentMethodJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdyenPaymentMethod>() {
  /**
   * Indexes 0 to 5 here must stay in step with the when branches in fromJson.
   */
  public val options: JsonReader.Options =
      JsonReader.Options.of(
          "type",
          "encryptedCardNumber",
          "encryptedExpiryMonth",
          "encryptedExpiryYear",
          "encryptedSecurityCode",
          "holderName",
      )

  /**
   * One nullable string adapter serves all six fields, though it is requested under the name type
   * only.
   */
  public val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  public override fun fromJson(reader: JsonReader): AdyenPaymentMethod {
    reader.beginObject()
    var type: String? = null
    var encryptedCardNumber: String? = null
    var encryptedExpiryMonth: String? = null
    var encryptedExpiryYear: String? = null
    var encryptedSecurityCode: String? = null
    var holderName: String? = null
    // Keys may arrive in any order. A repeated key overwrites the earlier value, and a JSON null
    // leaves the field null without error.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader)
        1 -> encryptedCardNumber = stringAdapter.fromJson(reader)
        2 -> encryptedExpiryMonth = stringAdapter.fromJson(reader)
        3 -> encryptedExpiryYear = stringAdapter.fromJson(reader)
        4 -> encryptedSecurityCode = stringAdapter.fromJson(reader)
        5 -> holderName = stringAdapter.fromJson(reader)
        -1 -> {
          // Unrecognised keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no missing-property checks, so any key absent from the input stays null.
    return AdyenPaymentMethod(
        type = type,
        encryptedCardNumber = encryptedCardNumber,
        encryptedExpiryMonth = encryptedExpiryMonth,
        encryptedExpiryYear = encryptedExpiryYear,
        encryptedSecurityCode = encryptedSecurityCode,
        holderName = holderName,
    )
  }

  public override fun toJson(writer: JsonWriter, value: AdyenPaymentMethod?) {
    // A null method can't be written here, so nullable uses need the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are still handed to the string adapter, and whether their keys appear depends on
    // the writer's null setting.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("encryptedCardNumber")
    stringAdapter.toJson(writer, value.encryptedCardNumber)
    writer.name("encryptedExpiryMonth")
    stringAdapter.toJson(writer, value.encryptedExpiryMonth)
    writer.name("encryptedExpiryYear")
    stringAdapter.toJson(writer, value.encryptedExpiryYear)
    writer.name("encryptedSecurityCode")
    stringAdapter.toJson(writer, value.encryptedSecurityCode)
    writer.name("holderName")
    stringAdapter.toJson(writer, value.holderName)
    writer.endObject()
  }

  /**
   * Capacity 40 equals the text length: 21 for the prefix, 18 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("AdyenPaymentMethod").append(')')
  }
}
