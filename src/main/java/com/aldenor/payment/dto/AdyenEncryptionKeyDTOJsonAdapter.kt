/*
 * Converts between JSON and AdyenEncryptionKeyDTO with Moshi, where the object has one required
 * member, attributes. Both directions hand the nested object to attributesAdapter, which is
 * fetched from the same Moshi instance at construction.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.aldenor.payment.dto.AdyenEncryptionKeyDTO.AdyenEncryptionKeyAttributes

internal class AdyenEncryptionKeyDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdyenEncryptionKeyDTO>() {
  val options: JsonReader.Options = JsonReader.Options.of("attributes")

  val attributesAdapter: JsonAdapter<AdyenEncryptionKeyAttributes> =
      moshi.adapter(
          AdyenEncryptionKeyAttributes::class.java,
          emptySet(),
          "attributes",
      )

  override fun fromJson(reader: JsonReader): AdyenEncryptionKeyDTO {
    reader.beginObject()
    var attributes: AdyenEncryptionKeyAttributes? = null

    while (reader.hasNext()) {
      // selectName returns 0 for attributes and -1 for any other key. A repeated attributes key
      // overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> attributes = attributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "attributes", "attributes",
            reader,
        )
        -1 -> {
          // The unknown name and its whole value must both be consumed, or the next hasNext and
          // selectName would read from the wrong place.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} the loop never sets attributes, so missingProperty throws here. {"attributes":null}
    // fails earlier, through unexpectedNull.
    return AdyenEncryptionKeyDTO(
        attributes = attributes ?: throw Util.missingProperty(
            "attributes",
            "attributes", reader,
        ),
    )
  }

  override fun toJson(
    writer: JsonWriter,
    dto: AdyenEncryptionKeyDTO?,
  ) {
    // A null DTO is rejected rather than written as a JSON null.
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, dto.attributes)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("AdyenEncryptionKeyDTO").append(')')
  }
}
