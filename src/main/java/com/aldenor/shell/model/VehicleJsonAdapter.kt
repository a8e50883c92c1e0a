/*
 * Converts Vehicle to and from a flat JSON object of fourteen keys. It uses one shared delegate
 * adapter per value type, plus adapters for the IotVendor and Type enums. fromJson collects each
 * key into a nullable local and skips unknown keys. Once the object ends, it builds Vehicle with
 * named arguments and fails on any missing required key. The two defaulted fields are filled with
 * elvis defaults rather than through a reflective defaults constructor, and toJson writes every
 * field back.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The adapter `@JsonClass(generateAdapter = true)` asks for on [Vehicle] (the ride state kept on the device holds the
 * ride's vehicle); `traits` and `hasHelmetBox` take their defaults when absent.
 */
class VehicleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Vehicle>() {
  /**
   * The position of each name is the index selectName returns, so each must stay in step with its
   * branch of the when in fromJson, from 0 for id to 13 for currentRangeMeters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "batteryLevel", "lat", "lng",
      "code", "isRentable", "iotVendor", "zoneId", "type", "traits", "hasHelmetBox",
      "isHelmetInsideBoxAndBoxIsClosed", "licencePlate", "currentRangeMeters")

  /**
   * Shared by the three string keys id, zoneId and licencePlate.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by batteryLevel, code and traits.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "batteryLevel")

  /**
   * Shared by lat, lng and currentRangeMeters.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")

  /**
   * Shared by isRentable, hasHelmetBox and isHelmetInsideBoxAndBoxIsClosed.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isRentable")

  /**
   * Resolved from the Moshi instance, so the enum names and the handling of unknown values follow
   * whatever adapter it supplies.
   */
  private val iotVendorAdapter: JsonAdapter<Vehicle.IotVendor> =
      moshi.adapter(Vehicle.IotVendor::class.java, emptySet(), "iotVendor")

  private val typeAdapter: JsonAdapter<Vehicle.Type> = moshi.adapter(Vehicle.Type::class.java, emptySet(), "type")

  /**
   * Capacity 29 is the exact length of GeneratedJsonAdapter(Vehicle): 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Vehicle").append(')')
  }

  override fun fromJson(reader: JsonReader): Vehicle {
    // Each local stays null until its key is read, which is how a missing key is detected after
    // the loop. A repeated key overwrites the earlier value.
    var id: String? = null
    var batteryLevel: Int? = null
    var lat: Double? = null
    var lng: Double? = null
    var code: Int? = null
    var isRentable: Boolean? = null
    var iotVendor: Vehicle.IotVendor? = null
    var zoneId: String? = null
    var type: Vehicle.Type? = null
    var traits: Int? = null
    var hasHelmetBox: Boolean? = null
    var isHelmetInsideBoxAndBoxIsClosed: Boolean? = null
    var licencePlate: String? = null
    var currentRangeMeters: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected for every key, including traits and hasHelmetBox.
        // Their defaults apply only when the key is missing altogether.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> batteryLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batteryLevel",
            "batteryLevel", reader)
        2 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        3 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
        4 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        5 -> isRentable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRentable",
            "isRentable", reader)
        6 -> iotVendor = iotVendorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iotVendor",
            "iotVendor", reader)
        7 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
        8 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        9 -> traits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traits", "traits", reader)
        10 -> hasHelmetBox = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasHelmetBox",
            "hasHelmetBox", reader)
        11 -> isHelmetInsideBoxAndBoxIsClosed = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isHelmetInsideBoxAndBoxIsClosed", "isHelmetInsideBoxAndBoxIsClosed", reader)
        12 -> licencePlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("licencePlate",
            "licencePlate", reader)
        13 -> currentRangeMeters = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("currentRangeMeters", "currentRangeMeters", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before the presence checks, so a missing-property error comes only
    // after the whole object has been consumed.
    reader.endObject()
    // Worked case: an object without traits and hasHelmetBox gives traits 0 and hasHelmetBox
    // false. The same object without licencePlate instead throws missingProperty for licencePlate.
    return Vehicle(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        batteryLevel = batteryLevel ?: throw Util.missingProperty("batteryLevel", "batteryLevel", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        isRentable = isRentable ?: throw Util.missingProperty("isRentable", "isRentable", reader),
        iotVendor = iotVendor ?: throw Util.missingProperty("iotVendor", "iotVendor", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        traits = traits ?: 0,
        hasHelmetBox = hasHelmetBox ?: false,
        isHelmetInsideBoxAndBoxIsClosed = isHelmetInsideBoxAndBoxIsClosed
            ?: throw Util.missingProperty("isHelmetInsideBoxAndBoxIsClosed", "isHelmetInsideBoxAndBoxIsClosed", reader),
        licencePlate = licencePlate ?: throw Util.missingProperty("licencePlate", "licencePlate", reader),
        currentRangeMeters = currentRangeMeters
            ?: throw Util.missingProperty("currentRangeMeters", "currentRangeMeters", reader)
    )
  }

  /**
   * A null value throws instead of being written. Otherwise every property is written in option
   * order, so traits and hasHelmetBox appear even when they hold their defaults.
   */
  override fun toJson(writer: JsonWriter, value_: Vehicle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("batteryLevel")
    intAdapter.toJson(writer, value_.batteryLevel)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.lng)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("isRentable")
    booleanAdapter.toJson(writer, value_.isRentable)
    writer.name("iotVendor")
    iotVendorAdapter.toJson(writer, value_.iotVendor)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("traits")
    intAdapter.toJson(writer, value_.traits)
    writer.name("hasHelmetBox")
    booleanAdapter.toJson(writer, value_.hasHelmetBox)
    writer.name("isHelmetInsideBoxAndBoxIsClosed")
    booleanAdapter.toJson(writer, value_.isHelmetInsideBoxAndBoxIsClosed)
    writer.name("licencePlate")
    stringAdapter.toJson(writer, value_.licencePlate)
    writer.name("currentRangeMeters")
    doubleAdapter.toJson(writer, value_.currentRangeMeters)
    writer.endObject()
  }
}
