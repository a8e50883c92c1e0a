/*
 * Converts CancelReservationDTO to and from a JSON object whose only recognized key is
 * customerLocation, handing the nested value to the Location adapter Moshi supplies. Parsing
 * throws instead of building an object with a missing or null location, and any other keys are
 * skipped.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.aldenor.shell.model.Location

class CancelReservationDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CancelReservationDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("customerLocation")

  /**
   * The delegated adapter decides Location's own JSON shape, not this class.
   */
  private val locationAdapter: JsonAdapter<Location> = moshi.adapter<Location>(Location::class.java,
      emptySet(), "customerLocation")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CancelReservationDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): CancelReservationDTO {
    reader.beginObject()
    // If this is still null after the loop, the key never appeared and missingProperty reports it;
    // an explicit JSON null is rejected earlier by unexpectedNull, so the two errors tell absent
    // apart from null.
    var customerLocation: Location? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          customerLocation = locationAdapter.fromJson(reader) ?: throw unexpectedNull("customerLocation",
              "customerLocation", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CancelReservationDTO(
        customerLocation = customerLocation ?: throw missingProperty("customerLocation",
            "customerLocation", reader)
    )
  }

  /**
   * Writes exactly one key, and a null DTO throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CancelReservationDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerLocation")
    locationAdapter.toJson(writer, value_.customerLocation)
    writer.endObject()
  }
}
