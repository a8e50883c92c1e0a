/*
 * Reads and writes ApiErrorDTO as a JSON object with seven keys, handing each value to a child
 * adapter that the Moshi instance supplies in the constructor. fromJson gathers values into locals
 * and clears one bit in mask0 for each optional key it meets. It then calls either the primary
 * constructor or, when some defaulted key was absent, a reflective constructor that takes the mask
 * and fills in defaults. code must be present and non-null, and status must be non-null when
 * present.
 */
package com.aldenor.shell.network.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiErrorDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorDTO>() {
  /**
   * The order of these names fixes the indexes that selectName returns, so it must stay in step
   * with cases 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "subcode", "detail", "status", "title", "preauthPaymentData", "meta")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subcode")

  private val nullablePreauthPaymentDataAdapter: JsonAdapter<ApiErrorDTO.PreauthPaymentData?> =
      moshi.adapter(ApiErrorDTO.PreauthPaymentData::class.java, emptySet(), "preauthPaymentData")

  private val nullableErrorMetaAdapter: JsonAdapter<ApiErrorDTO.ErrorMeta?> =
      moshi.adapter(ApiErrorDTO.ErrorMeta::class.java, emptySet(), "meta")

  @Volatile
  private var constructorRef: Constructor<ApiErrorDTO>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiErrorDTO)"

  override fun fromJson(reader: JsonReader): ApiErrorDTO {
    reader.beginObject()
    // Starts with every bit set, and bit n is cleared when the key at index n is read, so a bit
    // still set means the default applies. Bit 0 is never cleared because code has no default.
    var mask0 = -1
    var code: String? = null
    var subcode: String? = null
    var detail: String? = null
    var status: String? = null
    var title: String? = null
    var preauthPaymentData: ApiErrorDTO.PreauthPaymentData? = null
    var meta: ApiErrorDTO.ErrorMeta? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = stringAdapter.fromJson(reader)
          // An explicit null for code fails here, while an absent code fails later with
          // missingProperty; a repeated key overwrites the earlier value.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          subcode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          preauthPaymentData = nullablePreauthPaymentDataAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          meta = nullableErrorMetaAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
      }
    }
    reader.endObject()
    // Every property that has a default was read, so the primary constructor can be used.
    if (mask0 == 0xffffff81.toInt()) {
      return ApiErrorDTO(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          subcode = subcode,
          detail = detail,
          status = status as String,
          title = title,
          preauthPaymentData = preauthPaymentData,
          meta = meta
      )
    } else {
      // The synthetic constructor fills in defaults for the bits still set in mask0.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApiErrorDTO> = this.constructorRef ?:
          ApiErrorDTO::class.java.getDeclaredConstructor(
              String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          ApiErrorDTO.PreauthPaymentData::class.java,
          ApiErrorDTO.ErrorMeta::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to replace with defaults, and the final
      // null fills the marker slot; an absent status is passed as null and gets its default.
      return localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          subcode,
          detail,
          status,
          title,
          preauthPaymentData,
          meta,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, dto: ApiErrorDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, dto.code)
    writer.name("subcode")
    nullableStringAdapter.toJson(writer, dto.subcode)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, dto.detail)
    writer.name("status")
    stringAdapter.toJson(writer, dto.status)
    writer.name("title")
    nullableStringAdapter.toJson(writer, dto.title)
    writer.name("preauthPaymentData")
    nullablePreauthPaymentDataAdapter.toJson(writer, dto.preauthPaymentData)
    writer.name("meta")
    nullableErrorMetaAdapter.toJson(writer, dto.meta)
    writer.endObject()
  }
}
