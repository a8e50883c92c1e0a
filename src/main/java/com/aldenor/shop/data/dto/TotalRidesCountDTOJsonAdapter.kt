/*
 * Reads and writes TotalRidesCountDTO as a JSON object with one integer field, "totalRides".
 * fromJson records in a bit mask whether that field was seen. It then calls either the plain
 * constructor or a cached reflective constructor that lets the class apply its default. toJson
 * writes the field back through the same Int adapter.
 */
package com.aldenor.shop.data.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TotalRidesCountDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TotalRidesCountDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalRides")

  private val totalRidesAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "totalRides")

  @Volatile
  private var cachedConstructor: Constructor<TotalRidesCountDTO>? = null

  override fun fromJson(reader: JsonReader): TotalRidesCountDTO {
    var totalRides: Int? = 0
    // Every bit starts set, meaning nothing has been read yet; bit 0 stands for totalRides.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws rather than counting as missing; if the key appears twice, the
          // later value wins.
          totalRides = totalRidesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRides",
              "totalRides", reader)
          // totalRides was read, so its default is not needed
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"totalRides": 5} clears bit 0 and gives 0xfffffffe, so the plain constructor runs.
    // With {} the mask stays -1, so the mask constructor receives the placeholder 0, and the
    // still-set bit 0 selects the declared default.
    return if (mask0 == 0xfffffffe.toInt()) {
      TotalRidesCountDTO(
          totalRides = totalRides!!
      )
    } else {
      val localConstructor: Constructor<TotalRidesCountDTO> = this.cachedConstructor
          ?: TotalRidesCountDTO::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      localConstructor.newInstance(
          totalRides,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TotalRidesCountDTO?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("totalRides")
      totalRidesAdapter.toJson(writer, value.totalRides)
      writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TotalRidesCountDTO").append(')')
     }
}
