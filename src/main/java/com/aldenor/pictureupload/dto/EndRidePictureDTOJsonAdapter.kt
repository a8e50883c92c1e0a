/*
 * Reads and writes EndRidePictureDTO as a JSON object whose only member is attributes. The nested
 * object is handled by the PictureAttributes adapter that Moshi supplies. Unknown members are
 * skipped. attributes must be present and non-null, or fromJson throws. toJson refuses a null
 * value and writes just the attributes member.
 */
package com.aldenor.pictureupload.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util


class EndRidePictureDTOJsonAdapter(moshi: Moshi) : JsonAdapter<EndRidePictureDTO>() {
  val options: JsonReader.Options = JsonReader.Options.of("attributes")
  val attributesAdapter: JsonAdapter<EndRidePictureDTO.PictureAttributes> = moshi.adapter(EndRidePictureDTO.PictureAttributes::class.java, emptySet(), "attributes")

  override fun toString(): String {
    // Capacity 39 is the exact output length: 21 + 17 + 1 characters.
    val sb = StringBuilder(39)
    sb.append("GeneratedJsonAdapter(").append("EndRidePictureDTO")
    sb.append(')')
    return sb.toString()
  }

  override fun fromJson(reader: JsonReader): EndRidePictureDTO {
    var attributes: EndRidePictureDTO.PictureAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          attributes = attributesAdapter.fromJson(reader)
          // An explicit null throws here at once, while a member that is missing is reported only
          // after the whole object has been read.
          if (attributes == null) {
            val missing = Util.unexpectedNull("attributes", "attributes", reader)

            throw missing
          }

        }
      }
    }
    reader.endObject()
    return if (attributes != null) {
      EndRidePictureDTO(attributes)
    } else {
      val missing = Util.missingProperty("attributes", "attributes", reader)

      throw missing
    }
  }

  override fun toJson(writer: JsonWriter, EndRidePictureDTO: EndRidePictureDTO?) {
    if (EndRidePictureDTO == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, EndRidePictureDTO.attributes)
    writer.endObject()
  }
}
