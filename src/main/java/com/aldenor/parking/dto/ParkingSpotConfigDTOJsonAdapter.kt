/*
 * Converts ParkingSpotConfigDTO to and from JSON with one Moshi adapter per field type. fromJson
 * reads keys in any order into locals, skips unknown ones, and records in a bitmask which
 * defaulted fields appeared. If all four appeared it calls the primary constructor. Otherwise a
 * cached reflective constructor that takes the mask fills the unset fields with their declared
 * defaults. toJson writes all seven keys in declaration order.
 */
package com.aldenor.parking.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParkingSpotConfigDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParkingSpotConfigDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "rootZone",
      "source", "location", "constraints", "vehicleTypes", "distance")

  /**
   * Shared by id and rootZone, both non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val sourceAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "source")

  private val locationAdapter:
      JsonAdapter<ParkingSpotLocation> = moshi.adapter(ParkingSpotLocation::class.java, emptySet(), "location")

  private val constraintsAdapter:
      JsonAdapter<ParkingSpotConstraints?> = moshi.adapter(ParkingSpotConstraints::class.java, emptySet(),
      "constraints")

  private val vehicleTypesAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "vehicleTypes")

  /**
   * Double::class.javaObjectType requests the boxed Double, so a JSON null can come back as null.
   */
  private val distanceAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")

  @Volatile
  private var constructorCache: Constructor<ParkingSpotConfigDTO>? = null

  override fun fromJson(reader: JsonReader): ParkingSpotConfigDTO {
    var id: String? = null
    var rootZone: String? = null
    var source: String? = null
    var location: ParkingSpotLocation? = null
    var constraints: ParkingSpotConstraints? = null
    var vehicleTypes: List<String>? = null
    var distance: Double? = null
    // Starts with all bits set. Reading a defaulted field clears the bit at its parameter
    // position: source 0x4, constraints 0x10, vehicleTypes 0x20, distance 0x40. A bit still set
    // means that field uses its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> rootZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootZone",
            "rootZone", reader)
        2 -> {
          source = sourceAdapter.fromJson(reader)
          // The bit is cleared even when the value is an explicit null, so a present null counts
          // as supplied.
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        4 -> {
          constraints = constraintsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          vehicleTypes = vehicleTypesAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          distance = distanceAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // -1 with 0x74 cleared is 0xFFFFFF8B, and the required-field bits stay set either way.
    // Example: if, of the four defaulted keys, only source is present, the mask is 0xFFFFFFFB, so
    // the reflective path runs and the other three take their defaults.
    if (mask0 == 0xffffff8b.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ParkingSpotConfigDTO(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          rootZone = rootZone ?: throw Util.missingProperty("rootZone", "rootZone", reader),
          source = source,
          location = location ?: throw Util.missingProperty("location", "location", reader),
          constraints = constraints,
          vehicleTypes = vehicleTypes,
          distance = distance
      )
    }
    // The types must match the primary constructor in order, followed by the Int mask and the
    // marker; any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
    val localConstructor: Constructor<ParkingSpotConfigDTO> = this.constructorCache ?:
        ParkingSpotConfigDTO::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, ParkingSpotLocation::class.java,
        ParkingSpotConstraints::class.java, List::class.java, Double::class.javaObjectType, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // Required fields are checked before the call, so a missing id, rootZone or location fails
    // with missingProperty; the trailing null fills the marker slot.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        rootZone ?: throw Util.missingProperty("rootZone", "rootZone", reader),
        source,
        location ?: throw Util.missingProperty("location", "location", reader),
        constraints,
        vehicleTypes,
        distance,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParkingSpotConfigDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("rootZone")
    stringAdapter.toJson(writer, value_.rootZone)
    writer.name("source")
    sourceAdapter.toJson(writer, value_.source)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.name("constraints")
    constraintsAdapter.toJson(writer, value_.constraints)
    writer.name("vehicleTypes")
    vehicleTypesAdapter.toJson(writer, value_.vehicleTypes)
    writer.name("distance")
    distanceAdapter.toJson(writer, value_.distance)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ParkingSpotConfigDTO").append(')')
  }
}
