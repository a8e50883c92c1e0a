/*
 * Converts between JSON objects with the keys "data" and "included" and EndRideResponseDTO,
 * handing each value to a child adapter fetched from the Moshi instance at construction. Reading
 * walks the object's names once and keeps the last value seen for each key. It then builds the
 * DTO. Writing emits both names in a fixed order.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EndRideResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EndRideResponseDTO>() {
  /**
   * Index order matters: selectName returns 0 for "data" and 1 for "included", which matches the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "included")

  private val rideDataDTOAdapter: JsonAdapter<RideDataDTO> =
      moshi.adapter(RideDataDTO::class.java, emptySet(), "data")

  private val nullableListOfRideResponseIncludeDTOAdapter:
      JsonAdapter<List<RideResponseIncludeDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RideResponseIncludeDTO::class.java), emptySet(), "included")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EndRideResponseDTO").append(')') }

  public override fun fromJson(reader: JsonReader): EndRideResponseDTO {
    var data_: RideDataDTO? = null
    var included: List<RideResponseIncludeDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for data fails here, while an absent key fails only after the
        // loop.
        0 -> data_ = rideDataDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        // included may be null or absent, and both leave the field null.
        1 -> included = nullableListOfRideResponseIncludeDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EndRideResponseDTO(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        included = included
    )
  }

  public override fun toJson(writer: JsonWriter, value: EndRideResponseDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    rideDataDTOAdapter.toJson(writer, value.data)
    writer.name("included")
    nullableListOfRideResponseIncludeDTOAdapter.toJson(writer, value.included)
    writer.endObject()
  }
}
