/*
 * Converts between JSON objects and RadarDTO values for Moshi, covering ten keys from resId to
 * active. fromJson reads keys in any order into nullable locals, skips unknown ones and constructs
 * the RadarDTO only after endObject, while toJson writes every key in declaration order. The
 * nested area and filter objects and all four timestamps go through adapters fetched once from the
 * Moshi instance, so that instance must be able to supply a DateTime adapter or construction
 * fails.
 */
package com.aldenor.radar.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class RadarDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RadarDTO>() {
  /**
   * The index of each name here is what selectName returns, so the when branches 0 through 9 must
   * follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resId", "rootZoneId", "area",
      "ttl", "filter", "startsAt", "expiresAt", "createdAt", "updatedAt", "active")

  /**
   * Shared by resId and rootZoneId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resId")

  private val areaAdapter: JsonAdapter<RadarArea> = moshi.adapter(RadarArea::class.java, emptySet(),
      "area")

  /**
   * ttl is read as a primitive long, so a fractional or out-of-range number fails rather than
   * being rounded.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "ttl")

  private val filterAdapter: JsonAdapter<RadarFilter> = moshi.adapter(RadarFilter::class.java,
      emptySet(), "filter")

  /**
   * One adapter serves startsAt, expiresAt, createdAt and updatedAt, so all four use the same
   * DateTime text format.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "startsAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  /**
   * Capacity 30 is the text length: 21 for the prefix, 8 for RadarDTO and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("RadarDTO").append(')') }

  override fun fromJson(reader: JsonReader): RadarDTO {
    var resId: String? = null
    var rootZoneId: String? = null
    var area: RadarArea? = null
    var ttl: Long? = null
    var filter: RadarFilter? = null
    var startsAt: DateTime? = null
    var expiresAt: DateTime? = null
    var createdAt: DateTime? = null
    var updatedAt: DateTime? = null
    var active: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A value that is present but JSON null throws at its branch, before the remaining keys are
      // read.
      when (reader.selectName(options)) {
        0 -> resId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resId", "resId",
            reader)
        1 -> rootZoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootZoneId",
            "rootZoneId", reader)
        2 -> area = areaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area", "area", reader)
        3 -> ttl = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ttl", "ttl", reader)
        4 -> filter = filterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filter", "filter",
            reader)
        5 -> startsAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startsAt",
            "startsAt", reader)
        6 -> expiresAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt",
            "expiresAt", reader)
        7 -> createdAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        8 -> updatedAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updatedAt", reader)
        9 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "active", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws here, naming the first missing property in parameter order;
    // with resId and ttl both absent, the error names resId. A repeated key keeps its last value.
    return RadarDTO(
        resId = resId ?: throw Util.missingProperty("resId", "resId", reader),
        rootZoneId = rootZoneId ?: throw Util.missingProperty("rootZoneId", "rootZoneId", reader),
        area = area ?: throw Util.missingProperty("area", "area", reader),
        ttl = ttl ?: throw Util.missingProperty("ttl", "ttl", reader),
        filter = filter ?: throw Util.missingProperty("filter", "filter", reader),
        startsAt = startsAt ?: throw Util.missingProperty("startsAt", "startsAt", reader),
        expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
        active = active ?: throw Util.missingProperty("active", "active", reader))
  }

  override fun toJson(writer: JsonWriter, value_: RadarDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, whatever order they were read in.
    writer.beginObject()
    writer.name("resId")
    stringAdapter.toJson(writer, value_.resId)
    writer.name("rootZoneId")
    stringAdapter.toJson(writer, value_.rootZoneId)
    writer.name("area")
    areaAdapter.toJson(writer, value_.area)
    writer.name("ttl")
    longAdapter.toJson(writer, value_.ttl)
    writer.name("filter")
    filterAdapter.toJson(writer, value_.filter)
    writer.name("startsAt")
    dateTimeAdapter.toJson(writer, value_.startsAt)
    writer.name("expiresAt")
    dateTimeAdapter.toJson(writer, value_.expiresAt)
    writer.name("createdAt")
    dateTimeAdapter.toJson(writer, value_.createdAt)
    writer.name("updatedAt")
    dateTimeAdapter.toJson(writer, value_.updatedAt)
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.endObject()
  }
}
