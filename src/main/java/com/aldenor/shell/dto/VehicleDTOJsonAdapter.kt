/*
 * Converts VehicleDTO to and from JSON objects with Moshi, passing each property to a per-type
 * adapter taken from the Moshi instance once at construction. fromJson streams the object and
 * matches each key against one fixed name table, holding each value in a local. It then builds the
 * DTO directly, or, when hasHelmetBox was absent, through a reflective constructor that supplies
 * the DTO's default for it. That constructor is looked up once and cached in a volatile field, and
 * toJson writes the thirteen properties back under the same key names.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VehicleDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VehicleDTO>() {
  /**
   * Key order matters: selectName returns a key's position in this list, and the cases in fromJson
   * are numbered to match, so inserting or reordering a name means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "batteryLevel", "lat",
      "lng", "code", "isRentable", "iotVendor", "zoneId", "vehicleType", "hasHelmetBox",
      "hasHelmet", "licencePlate", "currentRangeMeters")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "batteryLevel")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "lat")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRentable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasHelmetBox")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "currentRangeMeters")

  /**
   * Null until the first read that lacks hasHelmetBox; volatile so a constructor stored by one
   * thread is seen by others, and a concurrent first use at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<VehicleDTO>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("VehicleDTO").append(')')
  }

  /**
   * A JSON null for a nullable property leaves it null; for code, zoneId, hasHelmetBox, hasHelmet
   * or currentRangeMeters it throws at once, and any of those except hasHelmetBox that is absent
   * throws after the object ends. A repeated key overwrites the earlier value.
   */
  public override fun fromJson(reader: JsonReader): VehicleDTO {
    var id: String? = null
    var batteryLevel: Int? = null
    var lat: Double? = null
    var lng: Double? = null
    var code: Int? = null
    var isRentable: Boolean? = null
    var iotVendor: String? = null
    var zoneId: String? = null
    var vehicleType: String? = null
    // Placeholder only: if the key never appears, the still-set mask bit makes the defaults
    // constructor use VehicleDTO's default in its place.
    var hasHelmetBox: Boolean? = false
    var hasHelmet: Boolean? = null
    var licencePlate: String? = null
    var currentRangeMeters: Double? = null
    // All bits set means every defaultable parameter is still missing; bit 9 corresponds to
    // hasHelmetBox, the tenth constructor parameter counting from zero.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // batteryLevel
          batteryLevel = nullableIntAdapter.fromJson(reader)
        }
        2 -> {
          // lat
          lat = nullableDoubleAdapter.fromJson(reader)
        }
        3 -> {
          // lng
          lng = nullableDoubleAdapter.fromJson(reader)
        }
        4 -> {
          // code
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
        }
        5 -> {
          // isRentable
          isRentable = nullableBooleanAdapter.fromJson(reader)
        }
        6 -> {
          // iotVendor
          iotVendor = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          // zoneId
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
        }
        8 -> {
          // vehicleType
          vehicleType = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          // hasHelmetBox
          hasHelmetBox = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasHelmetBox",
              "hasHelmetBox", reader)

          // Clears bit 9 (0x200): -1 is 0xffffffff, and clearing that bit gives 0xfffffdff, the
          // value checked after the loop.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        // This property is not tracked in the mask, so when its key is absent the build step
        // throws missingProperty instead of falling back to a default.
        10 -> {
          // hasHelmet
          hasHelmet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasHelmet", "hasHelmet",
              reader)

        }
        11 -> {
          // licencePlate
          licencePlate = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          // currentRangeMeters
          currentRangeMeters = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentRangeMeters",
              "currentRangeMeters", reader)

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with code, zoneId, hasHelmet and currentRangeMeters but no hasHelmetBox
    // leaves mask0 at -1 and takes the reflective branch; adding "hasHelmetBox": true makes mask0
    // 0xfffffdff, so the direct call is used.
    if (mask0 == 0xfffffdff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_NULLABLE_TYPE_WARNING")
      return VehicleDTO(
          id = id,
          batteryLevel = batteryLevel,
          lat = lat,
          lng = lng,
          code = code ?: throw Util.missingProperty("code", "code", reader),
          isRentable = isRentable,
          iotVendor = iotVendor,
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          vehicleType = vehicleType,
          hasHelmetBox = hasHelmetBox as Boolean,
          hasHelmet = hasHelmet ?: throw Util.missingProperty("hasHelmet", "hasHelmet", reader),
          licencePlate = licencePlate,
          currentRangeMeters =
              currentRangeMeters ?: throw Util.missingProperty("currentRangeMeters", "currentRangeMeters",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST_TO_NULLABLE_TYPE_WARNING")
      val localConstructor: Constructor<VehicleDTO> = this.constructorRef ?:
          VehicleDTO::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          Int::class.javaPrimitiveType, Boolean::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the looked-up constructor so later reads skip the reflection lookup.
          this.constructorRef = it
        }
      // Arguments must follow the parameter type order given to getDeclaredConstructor above and
      // end with the mask and a null marker; required properties are still checked for absence
      // before the call.
      return localConstructor.newInstance(
          id,
          batteryLevel,
          lat,
          lng,
          code ?: throw Util.missingProperty("code", "code", reader),
          isRentable,
          iotVendor,
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          vehicleType,
          hasHelmetBox,
          hasHelmet ?: throw Util.missingProperty("hasHelmet", "hasHelmet", reader),
          licencePlate,
          currentRangeMeters ?: throw Util.missingProperty("currentRangeMeters", "currentRangeMeters", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every property under the key names fromJson accepts; whether null-valued names are
   * emitted depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, vehicledTO: VehicleDTO?) {
    if (vehicledTO == null) {
      // A null DTO is rejected rather than written as JSON null; callers who need that must use
      // the nullSafe wrapper the message names.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, vehicledTO.id)
    writer.name("batteryLevel")
    nullableIntAdapter.toJson(writer, vehicledTO.batteryLevel)
    writer.name("lat")
    nullableDoubleAdapter.toJson(writer, vehicledTO.lat)
    writer.name("lng")
    nullableDoubleAdapter.toJson(writer, vehicledTO.lng)
    writer.name("code")
    intAdapter.toJson(writer, vehicledTO.code)
    writer.name("isRentable")
    nullableBooleanAdapter.toJson(writer, vehicledTO.isRentable)
    writer.name("iotVendor")
    nullableStringAdapter.toJson(writer, vehicledTO.iotVendor)
    writer.name("zoneId")
    stringAdapter.toJson(writer, vehicledTO.zoneId)
    writer.name("vehicleType")
    nullableStringAdapter.toJson(writer, vehicledTO.vehicleType)
    writer.name("hasHelmetBox")
    booleanAdapter.toJson(writer, vehicledTO.hasHelmetBox)
    writer.name("hasHelmet")
    booleanAdapter.toJson(writer, vehicledTO.hasHelmet)
    writer.name("licencePlate")
    nullableStringAdapter.toJson(writer, vehicledTO.licencePlate)
    writer.name("currentRangeMeters")
    doubleAdapter.toJson(writer, vehicledTO.currentRangeMeters)
    writer.endObject()
  }
}
