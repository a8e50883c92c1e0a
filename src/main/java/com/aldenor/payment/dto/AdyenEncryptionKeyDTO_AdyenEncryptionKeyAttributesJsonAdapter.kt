/*
 * Reads and writes AdyenEncryptionKeyAttributes, an object whose only field is the required string
 * adyenEncryptionPublicKey. The string goes through a Moshi String adapter fetched at
 * construction. Any other key is read past and dropped, so writing back a parsed object emits only
 * this one field.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.aldenor.payment.dto.AdyenEncryptionKeyDTO.AdyenEncryptionKeyAttributes

internal class AdyenEncryptionKeyDTO_AdyenEncryptionKeyAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdyenEncryptionKeyAttributes>() {
  val options: JsonReader.Options = JsonReader.Options.of("adyenEncryptionPublicKey")

  val adyenEncryptionPublicKeyAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "adyenEncryptionPublicKey",
      )

  override fun fromJson(reader: JsonReader): AdyenEncryptionKeyAttributes {
    reader.beginObject()
    var adyenEncryptionPublicKey: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull straight away, with the reader's path,
        // rather than leaving the local null for a later check.
        0 -> adyenEncryptionPublicKey = adyenEncryptionPublicKeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "adyenEncryptionPublicKey", "adyenEncryptionPublicKey",
            reader,
        )
        -1 -> {
          // The unknown name and its value, however deeply nested, are both consumed so that the
          // reader stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object holding only unrelated keys, such as {"other":1}, gets here with the local still
    // null, and missingProperty throws.
    return AdyenEncryptionKeyAttributes(
        adyenEncryptionPublicKey = adyenEncryptionPublicKey ?: throw Util.missingProperty(
            "adyenEncryptionPublicKey",
            "adyenEncryptionPublicKey", reader,
        ),
    )
  }

  override fun toJson(
    writer: JsonWriter,
    attributes: AdyenEncryptionKeyAttributes?,
  ) {
    // Callers who need to write a null value must wrap this adapter with nullSafe(), as the
    // message says.
    if (attributes == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adyenEncryptionPublicKey")
    adyenEncryptionPublicKeyAdapter.toJson(writer, attributes.adyenEncryptionPublicKey)
    writer.endObject()
  }

  override fun toString(): String = buildString(72) {
    append("GeneratedJsonAdapter(").append("AdyenEncryptionKeyDTO.AdyenEncryptionKeyAttributes").append(')')
  }
}
