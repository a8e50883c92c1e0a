/*
 * Reads and writes RideResponseIncludeDTO as a JSON object with the keys "id" and "attributes",
 * delegating the attributes to Moshi's VehicleDTO adapter. Both fields are required. A JSON null
 * fails at once, and a missing key fails after the object has been read. Unknown keys are skipped.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RideResponseIncludeDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RideResponseIncludeDTO>() {
  /**
   * The index of each name is what selectName returns, and the branches in fromJson rely on that:
   * "id" is 0 and "attributes" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
	  "id")

  private val vehicleDTOAdapter: JsonAdapter<VehicleDTO> =
      moshi.adapter(VehicleDTO::class.java, emptySet(), "attributes")

  override fun toString(): String = "GeneratedJsonAdapter(RideResponseIncludeDTO)"

  /**
   * Locals start null, and a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): RideResponseIncludeDTO {
    var id: String? = null
    var attributes: VehicleDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull covers a key whose value is JSON null. missingProperty further down
        // covers a key that never appears.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> attributes = vehicleDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
            "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the unmatched name that selectName left unread, then skipValue drops
          // its value, whether nested or scalar.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RideResponseIncludeDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  /**
   * Writes both keys in a fixed order and throws on a null value unless the caller wraps the
   * adapter in nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RideResponseIncludeDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    vehicleDTOAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
