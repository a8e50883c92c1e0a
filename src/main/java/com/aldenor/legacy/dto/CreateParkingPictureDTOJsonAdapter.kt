/*
 * Reads and writes CreateParkingPictureDTO as a JSON object with type, fileType and referenceId,
 * sharing one string adapter for all three. fromJson tracks in mask0 which of the two defaulted
 * properties were present. If both were, it calls the plain constructor; otherwise it uses a
 * cached reflective constructor that fills the missing ones with their defaults. toJson writes
 * every property, defaults included.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [CreateParkingPictureDTO].
 */
class CreateParkingPictureDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CreateParkingPictureDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "fileType", "referenceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<CreateParkingPictureDTO>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CreateParkingPictureDTO").append(')') }


  override fun fromJson(reader: JsonReader): CreateParkingPictureDTO {
    var type: String? = null
    var fileType: String? = null
    var referenceId: String? = null
    // Bit 0 (1) marks type as missing and bit 1 (2) marks fileType; reading a key clears its bit.
    // For example, only referenceId present leaves -1, and only type present gives 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          fileType = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("fileType", "fileType", reader)
          mask0 = mask0 and 2.inv()
        }
        // referenceId clears no bit, since it has no default and is checked for absence after the
        // loop.
        2 -> referenceId = stringAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("referenceId", "referenceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffffc means both bits were cleared, so the casts only assert values that were actually
    // read.
    if (mask0 == 0xfffffffc.toInt()) {
      return CreateParkingPictureDTO(
          type = type as String,
          fileType = fileType as String,
          referenceId = referenceId ?: throw Util.missingProperty("referenceId", "referenceId",
              reader)
      )
    } else {
      // type and fileType may be null here; the constructor substitutes "after-ride-picture" or
      // "jpg" wherever the matching mask bit is still set.
      val localConstructor: Constructor<CreateParkingPictureDTO> = this.constructorRef ?:
          CreateParkingPictureDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          fileType,
          referenceId ?: throw Util.missingProperty("referenceId", "referenceId", reader),
          mask0,
          null
      )
    }
  }


  override fun toJson(writer: JsonWriter, value_: CreateParkingPictureDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("fileType")
    stringAdapter.toJson(writer, value_.fileType)
    writer.name("referenceId")
    stringAdapter.toJson(writer, value_.referenceId)
    writer.endObject()
  }
}
