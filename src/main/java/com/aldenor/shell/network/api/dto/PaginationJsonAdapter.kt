/*
 * Converts Pagination to and from a JSON object with three required integer keys, page, pages and
 * count, all read and written through one Int adapter. fromJson skips unknown keys and rejects an
 * explicit null as soon as it is read. After the object closes, it throws for the first missing
 * key in the order page, pages, count.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class PaginationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Pagination>() {
  private val options: JsonReader.Options = JsonReader.Options.of("page", "pages", "count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Pagination").append(')')
    }

  public override fun fromJson(reader: JsonReader): Pagination {
    var page: Int? = null
    var pages: Int? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        page = intAdapter.fromJson(reader)
        if (page == null) {
          throw Util.unexpectedNull("page", "page", reader)
        }
      }
      1 -> {
        pages = intAdapter.fromJson(reader)
        if (pages == null) {
          throw Util.unexpectedNull("pages", "pages", reader)
        }
      }
      2 -> {
        count = intAdapter.fromJson(reader)
        if (count == null) {
          throw Util.unexpectedNull("count", "count", reader)
        }
      }
      else -> continue
      }
    }
    // For example {"page":2,"pages":5,"count":47} yields Pagination(2, 5, 47), while {"page":2}
    // fails on pages before count is checked.
    reader.endObject()
    if (page == null) {
      throw Util.missingProperty("page", "page", reader)
    }
    if (pages == null) {
      throw Util.missingProperty("pages", "pages", reader)
    }
    if (count == null) {
      throw Util.missingProperty("count", "count", reader)
    }
    return Pagination(
        page = page,
        pages = pages,
        count = count,
      )
  }

  /**
   * Every field is always written, in the order page, pages, count, so the output key order does
   * not depend on the input order.
   */
  public override fun toJson(writer: JsonWriter, value_: Pagination?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("pages")
    intAdapter.toJson(writer, value_.pages)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
