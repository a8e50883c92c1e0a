/*
 * Reads and writes PlatformApiDataRequest<T> as a JSON object with one data key. It hands the
 * payload to an adapter that Moshi builds for the actual type of T.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

public class PlatformApiDataRequestJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<PlatformApiDataRequest<T>>() {
  init {
    // types carries the concrete argument for T, for example String for
    // PlatformApiDataRequest<String>, so exactly one entry is accepted.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableTNullableAnyAdapter: JsonAdapter<T> =
      moshi.adapter<T>(types[0], emptySet(), "data")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "PlatformApiDataRequest" + ")"

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): PlatformApiDataRequest<T> {
    var data: T? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableTNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If data is absent or JSON null, the unchecked cast is erased at runtime and lets null into
    // data even when T is non-null.
    return PlatformApiDataRequest(
        data = data as T
        )
  }

  public override fun toJson(writer: JsonWriter, value_: PlatformApiDataRequest<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
