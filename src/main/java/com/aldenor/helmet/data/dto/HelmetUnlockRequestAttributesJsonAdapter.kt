/*
 * Converts HelmetUnlockRequestAttributes to and from a JSON object with customerId and rentalId
 * string keys. Reading fills two nullable locals from matched keys and skips any others. It throws
 * if either key is null or absent. Writing emits customerId, then rentalId.
 */
package com.aldenor.helmet.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [HelmetUnlockRequestAttributes].
 */
internal class HelmetUnlockRequestAttributesJsonAdapter(moshi: Moshi) :
  JsonAdapter<HelmetUnlockRequestAttributes>() {

  /**
   * Index 0 is customerId and 1 is rentalId in the when below.
   */
  private val options = JsonReader.Options.of("customerId", "rentalId")

  /**
   * Shared by both fields, since both are strings.
   */
  private val stringAdapter = moshi.adapter<String>(
    String::class.java,
    emptySet(),
    "customerId"
  )

  override fun fromJson(reader: JsonReader): HelmetUnlockRequestAttributes {
    var customerId: String? = null
    var rentalId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "customerId", "customerId", reader
        )
        1 -> rentalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "rentalId", "rentalId", reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Key order in the input does not matter; {"rentalId":"r","customerId":"c"} yields the same
    // object as the reverse order.
    return HelmetUnlockRequestAttributes(
      customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
      rentalId = rentalId ?: throw Util.missingProperty("rentalId", "rentalId", reader)
    )
  }

  /**
   * Throws NullPointerException for null input instead of writing JSON null; callers needing null
   * use nullSafe().
   */
  override fun toJson(writer: JsonWriter, attributes: HelmetUnlockRequestAttributes?) {
    if (attributes == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    stringAdapter.toJson(writer, attributes.customerId)
    writer.name("rentalId")
    stringAdapter.toJson(writer, attributes.rentalId)
    writer.endObject()
  }

  /**
   * 51 = 21 for "GeneratedJsonAdapter(" + 29 for the class name + 1 for ')'.
   */
  override fun toString(): String = buildString(capacity = 51) {
    append("GeneratedJsonAdapter(").append("HelmetUnlockRequestAttributes").append(')')
  }
}
