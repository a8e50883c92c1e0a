/*
 * Converts TripGeometry to and from a JSON object keyed type and coordinates, handing each value
 * to an adapter obtained from the given Moshi. fromJson accepts the two keys in any order and
 * constructs the object only after both are read; toJson writes them in a fixed order.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TripGeometryJsonAdapter(moshi: Moshi) : JsonAdapter<TripGeometry>() {
    /**
     * selectName returns an index into this list, so 0 is type and 1 is coordinates; the when
     * branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Inner items use boxed Double because a parameterized List cannot hold primitive double.
   */
  private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Double::class.javaObjectType)), emptySet(), "coordinates")

  /**
   * Capacity 34 equals the built text's length: 21 for the prefix, 12 for the name, 1 for the
   * parenthesis.
   */
  override fun toString(): kotlin.String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TripGeometry").append(')') }

  override fun fromJson(reader: JsonReader): TripGeometry {
    var type: String? = null
      var coordinates: List<List<Double>>? = null
    reader.beginObject()
    // A repeated key keeps its last value, while an explicit null throws immediately.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        1 -> coordinates = listOfListOfDoubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TripGeometry(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TripGeometry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("coordinates")
    listOfListOfDoubleAdapter.toJson(writer, value_.coordinates)
    writer.endObject()
  }
}
