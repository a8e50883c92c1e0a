/*
 * Converts between a JSON object and VehicleV3DTO using Moshi. The constructor gets one delegate
 * adapter per value type from the given Moshi instance. fromJson matches each incoming key against
 * the options table by index and sends it to the delegate for that field. After the object ends,
 * fromJson checks that every non-null field was seen before it builds the DTO. toJson walks the
 * fields in the same fixed order and writes them back under the same names.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VehicleV3DTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VehicleV3DTO>() {
  /**
   * selectName returns a key's position in this list, so each index must stay aligned with its
   * when branch below; inserting a name here shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "model", "source", "operator",
      "isUnlocked", "identification", "availability", "battery", "location", "speed",
      "features")

  /**
   * The type, model and source fields share this adapter because each needs a non-null string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Only operator uses this adapter, since it is the one string field that may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "operator")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isUnlocked")

  private val identificationAdapter: JsonAdapter<Identification> =
      moshi.adapter(Identification::class.java, emptySet(), "identification")

  private val availabilityAdapter: JsonAdapter<Availability> = moshi.adapter(Availability::class.java,
      emptySet(), "availability")

  private val nullableBatteryAdapter: JsonAdapter<Battery?> = moshi.adapter(Battery::class.java,
      emptySet(), "battery")

  private val nullableLocationAdapter: JsonAdapter<Location?> = moshi.adapter(Location::class.java,
      emptySet(), "location")

  private val nullableSpeedAdapter: JsonAdapter<Speed?> = moshi.adapter(Speed::class.java,
      emptySet(), "speed")

  private val nullableFeaturesAdapter: JsonAdapter<Features?> = moshi.adapter(Features::class.java,
      emptySet(), "features")

  /**
   * Each field starts as null so that absence can be detected after the loop, and a repeated key
   * simply overwrites the earlier value. A non-null field fails in one of two ways: an explicit
   * JSON null throws at once inside the loop, while a key that never appears throws when the DTO
   * is assembled. A nullable field such as battery or speed ends up null whether its key is
   * missing or its value is null.
   */
  public override fun fromJson(reader: JsonReader): VehicleV3DTO {
    var type: String? = null
    var model: String? = null
    var source: String? = null
    var operator: String? = null
    var isUnlocked: Boolean? = null
    var identification: Identification? = null
    var availability: Availability? = null
    var battery: Battery? = null
    var location: Location? = null
    var speed: Speed? = null
    var features: Features? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "speed" matches index 9 and goes to the speed adapter, while an
      // unlisted key yields -1.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
        2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        3 -> operator = nullableStringAdapter.fromJson(reader)
        4 -> isUnlocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUnlocked",
            "isUnlocked", reader)
        5 -> identification = identificationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("identification", "identification", reader)
        6 -> availability = availabilityAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("availability", "availability", reader)
        7 -> battery = nullableBatteryAdapter.fromJson(reader)
        8 -> location = nullableLocationAdapter.fromJson(reader)
        9 -> speed = nullableSpeedAdapter.fromJson(reader)
        10 -> features = nullableFeaturesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is discarded whatever its shape, so the reader lands on the next key and
          // unknown fields never cause an error.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, so the caller's reader continues after this object.
    reader.endObject()
    return VehicleV3DTO(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        operator = operator,
        isUnlocked = isUnlocked ?: throw Util.missingProperty("isUnlocked", "isUnlocked", reader),
        identification = identification ?: throw Util.missingProperty("identification",
            "identification", reader),
        availability = availability ?: throw Util.missingProperty("availability", "availability",
            reader),
        battery = battery,
        location = location,
        speed = speed,
        features = features
    )
  }

  /**
   * All eleven keys are written in the same order as the options table, and the nullable fields go
   * through their nullable adapters.
   */
  public override fun toJson(writer: JsonWriter, `value`: VehicleV3DTO?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, `value`.type)
    writer.name("model")
    stringAdapter.toJson(writer, `value`.model)
    writer.name("source")
    stringAdapter.toJson(writer, `value`.source)
    writer.name("operator")
    nullableStringAdapter.toJson(writer, `value`.operator)
    writer.name("isUnlocked")
    booleanAdapter.toJson(writer, `value`.isUnlocked)
    writer.name("identification")
    identificationAdapter.toJson(writer, `value`.identification)
    writer.name("availability")
    availabilityAdapter.toJson(writer, `value`.availability)
    writer.name("battery")
    nullableBatteryAdapter.toJson(writer, `value`.battery)
    writer.name("location")
    nullableLocationAdapter.toJson(writer, `value`.location)
    writer.name("speed")
    nullableSpeedAdapter.toJson(writer, `value`.speed)
    writer.name("features")
    nullableFeaturesAdapter.toJson(writer, `value`.features)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the exact length of "GeneratedJsonAdapter(VehicleV3DTO)", which is 21 +
   * 12 + 1 characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("VehicleV3DTO").append(')') }
}
