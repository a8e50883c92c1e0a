/*
 * Converts UpdateGalvaRenSettingDTO to and from a four-key JSON object, using one adapter per
 * distinct value type fetched from the given Moshi. fromJson accepts keys in any order, skips
 * unknown ones and fills nullable locals. The DTO is built only once all four values are present
 * and non-null. toJson writes the keys in declaration order.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateGalvaRenSettingDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateGalvaRenSettingDTO>() {
    /**
     * Indexes 0 to 3 from selectName map to the branches below in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "vehicleId",
      "vehicleCode", "rentalId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  /**
   * This one String adapter serves both vehicleId and rentalId; the name passed here is the first
   * field's.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vehicleId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "vehicleCode")

  /**
   * Capacity 50 is a starting size; the appended text is 46 characters, so it fits.
   */
  override fun toString(): kotlin.String = buildString(50) {
      append("GeneratedJsonAdapter(").append("UpdateGalvaRenSettingDTO").append(')') }

  override fun fromJson(reader: JsonReader): UpdateGalvaRenSettingDTO {
    var enabled: Boolean? = null
    var vehicleId: String? = null
    var vehicleCode: Int? = null
    var rentalId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        1 -> vehicleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId",
            "vehicleId", reader)
        2 -> vehicleCode = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vehicleCode", "vehicleCode", reader)
        3 -> rentalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rentalId",
            "rentalId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are checked in declaration order, so when several keys are missing only the
    // first absent one is named in the exception.
    var result = UpdateGalvaRenSettingDTO(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
        vehicleCode = vehicleCode ?: throw Util.missingProperty("vehicleCode", "vehicleCode",
            reader),
        rentalId = rentalId ?: throw Util.missingProperty("rentalId", "rentalId", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, dto: UpdateGalvaRenSettingDTO?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list.
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, dto.enabled)
    writer.name("vehicleId")
    stringAdapter.toJson(writer, dto.vehicleId)
    writer.name("vehicleCode")
    intAdapter.toJson(writer, dto.vehicleCode)
    writer.name("rentalId")
    stringAdapter.toJson(writer, dto.rentalId)
    writer.endObject()
  }
}
