/*
 * Converts Meta to and from a JSON object holding a single optional pagination key. The nested
 * object is handed to the Pagination adapter obtained from the Moshi instance.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MetaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pagination")

  private val nullablePaginationAdapter: JsonAdapter<Pagination?> =
      moshi.adapter(Pagination::class.java, emptySet(), "pagination")

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Meta").append(')')
    }

  /**
   * No field is required: a missing key, a JSON null, or an object with only unknown keys all give
   * a Meta whose pagination is null. A repeated key keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): Meta {
    var pagination: Pagination? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      0 -> pagination = nullablePaginationAdapter.fromJson(reader)
      else -> continue
      }
    }
    reader.endObject()
    return Meta(
        pagination = pagination,
      )
  }

  public override fun toJson(writer: JsonWriter, value_: Meta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pagination")
    nullablePaginationAdapter.toJson(writer, value_.pagination)
    writer.endObject()
  }
}
