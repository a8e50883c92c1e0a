/*
 * Reads and writes CustomerDTO as a JSON object with two required keys, id and attributes,
 * delegating the attributes object to the adapter Moshi supplies for CustomerAttributes. Both
 * values are gathered in nullable locals while keys arrive in any order, and the DTO is built only
 * after the object closes. A key present with a JSON null fails at once with unexpectedNull; a key
 * that never appears fails after endObject with missingProperty.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CustomerDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomerDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

  /**
   * The String adapter returns null for a JSON null, which is why the id read below is followed by
   * an explicit check.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val customerAttributesAdapter: JsonAdapter<CustomerDTO.CustomerAttributes> =
      moshi.adapter(CustomerDTO.CustomerAttributes::class.java, emptySet(), "attributes")

  override fun fromJson(reader: JsonReader): CustomerDTO {
    reader.beginObject()
    var id: String? = null
    var attributes: CustomerDTO.CustomerAttributes? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          attributes = customerAttributesAdapter.fromJson(reader)
          if (attributes == null) {
            throw Util.unexpectedNull("attributes", "attributes", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // id is checked before attributes, so {} reports the missing id even though attributes is
    // absent too.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (attributes == null) {
      throw Util.missingProperty("attributes", "attributes", reader)
    }
    return CustomerDTO(id!!, attributes!!)
  }

  override fun toJson(writer: JsonWriter, value_: CustomerDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    customerAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CustomerDTO)"
}
