/*
 * Reads and writes EndRidePictureDTO.PictureAttributes as a JSON object holding a string url and a
 * fields map of strings to strings. It uses a String adapter and a Map adapter built from a
 * parameterized type. fromJson accepts members in any order, skips unknown names and rejects
 * explicit nulls at once. After the object closes it checks url first and then fields, so when
 * both are missing the error names url. toJson refuses null and writes url and then fields.
 */
package com.aldenor.pictureupload.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util


class EndRidePictureDTO_PictureAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<EndRidePictureDTO.PictureAttributes>() {
  val options: JsonReader.Options = JsonReader.Options.of("url", "fields")
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  /**
   * The parameterized type is built explicitly because Map::class.java alone carries no key or
   * value types.
   */
  val mapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "fields")

  override fun toString(): String {
    // Capacity 57 is the exact output length: 21 + 35 + 1 characters.
    val sb = StringBuilder(57)
    sb.append("GeneratedJsonAdapter(").append("EndRidePictureDTO.PictureAttributes")
    sb.append(')')
    return sb.toString()
  }

  override fun fromJson(reader: JsonReader): EndRidePictureDTO.PictureAttributes {
    var url: String? = null
    var fields: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            val missing = Util.unexpectedNull("url", "url", reader)

            throw missing
          }

        }
        1 -> {
          fields = mapAdapter.fromJson(reader)
          if (fields == null) {
            val missing = Util.unexpectedNull("fields", "fields", reader)

            throw missing
          }

        }
      }
    }
    reader.endObject()
    // Both properties are required; whichever is checked first and found missing decides the
    // exception.
    return when {
      url == null -> {
        val missing = Util.missingProperty("url", "url", reader)

        throw missing
      }
      fields == null -> {
        val missing = Util.missingProperty("fields", "fields", reader)

        throw missing
      }
      else -> {
        EndRidePictureDTO.PictureAttributes(
          url,
          fields)
      }
    }
  }

  override fun toJson(writer: JsonWriter, EndRidePictureDTO: EndRidePictureDTO.PictureAttributes?) {
    if (EndRidePictureDTO == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, EndRidePictureDTO.url)
    writer.name("fields")
    mapAdapter.toJson(writer, EndRidePictureDTO.fields)
    writer.endObject()
  }
}
