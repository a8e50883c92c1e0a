/*
 * Reads and writes DirectionsDTO JSON, handing each property to an adapter that Moshi supplies at
 * construction. fromJson collects fields by name and records in a bitmask which optional
 * properties were present. If all of them were present it calls the primary constructor; otherwise
 * it calls the Kotlin defaults constructor, found by reflection once and then cached, so that
 * absent properties take their declared defaults.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DirectionsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionsDTO>() {

  /**
   * The order here fixes the indices that selectName returns: 0 paths, 1 parkingWarning, 2
   * parkingSpot, 3 vehicleRangeWarning.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "paths",
      "parkingWarning",
      "parkingSpot",
      "vehicleRangeWarning"
  )

  private val pathsAdapter: JsonAdapter<List<DirectionsDTO.Path>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DirectionsDTO.Path::class.java),
          emptySet(), "paths")

  private val parkingWarningAdapter: JsonAdapter<DirectionsDTO.ParkingWarning> =
      moshi.adapter(DirectionsDTO.ParkingWarning::class.java, emptySet(), "parkingWarning")

  private val parkingSpotAdapter: JsonAdapter<DirectionsDTO.ParkingSpot> =
      moshi.adapter(DirectionsDTO.ParkingSpot::class.java, emptySet(), "parkingSpot")

  private val vehicleRangeWarningAdapter: JsonAdapter<DirectionsDTO.VehicleRangeWarning> =
      moshi.adapter(DirectionsDTO.VehicleRangeWarning::class.java, emptySet(), "vehicleRangeWarning")

  @Volatile
  private var constructorRef: Constructor<DirectionsDTO>? = null

  override fun fromJson(reader: JsonReader): DirectionsDTO? {
    var paths: List<DirectionsDTO.Path>? = null
    var parkingWarning: DirectionsDTO.ParkingWarning? = null
    var parkingSpot: DirectionsDTO.ParkingSpot? = null
    var vehicleRangeWarning: DirectionsDTO.VehicleRangeWarning? = null
    // Each optional property that was read clears its bit; set bits select constructor defaults.
    var mask0 = -1

    reader.beginObject()
    // An unknown name returns -1, and both the name and its value are skipped, so extra fields are
    // ignored.
    while (reader.hasNext()) { when (reader.selectName(options)) {
      -1 -> { reader.skipName()
        reader.skipValue()}
      // paths is required: a JSON null throws here, and absence is caught after the loop. Its mask
      // bit 0 is never cleared.
      0 -> { paths = (pathsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paths", "paths", reader))}
      1 -> { parkingWarning = parkingWarningAdapter.fromJson(reader)
        // Bit 1 tracks parkingWarning. An explicit JSON null still clears it, so null is passed
        // rather than the default.
        mask0 = mask0 and 0xFFFFFFFD.toInt() }
      2 -> { parkingSpot = parkingSpotAdapter.fromJson(reader)
        mask0 = mask0 and 0xFFFFFFFB.toInt() }
      3 -> { vehicleRangeWarning = vehicleRangeWarningAdapter.fromJson(reader)
        mask0 = mask0 and 0xFFFFFFF7.toInt() }
    } }
    reader.endObject()

    // All three optional fields were read: -1 with bits 1, 2 and 3 cleared is 0xFFFFFFF1, so the
    // plain constructor fits.
    return if (mask0 == 0xFFFFFFF1.toInt()) {
      @Suppress("UNCHECKED_CAST")
      DirectionsDTO(
          paths = paths ?: throw Util.missingProperty("paths", "paths", reader),
          parkingWarning = parkingWarning,
          parkingSpot = parkingSpot,
          vehicleRangeWarning = vehicleRangeWarning
      )
    } else {
      // Example: reading only parkingWarning leaves 0xFFFFFFFD. Bits 2 and 3 stay set, so the
      // defaults constructor fills in null for parkingSpot and vehicleRangeWarning.
      val localConstructor: Constructor<DirectionsDTO> = constructorRef ?:
          DirectionsDTO::class.java.getDeclaredConstructor(List::class.java,
              DirectionsDTO.ParkingWarning::class.java,
              DirectionsDTO.ParkingSpot::class.java,
              DirectionsDTO.VehicleRangeWarning::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      localConstructor.newInstance(
          paths ?: throw Util.missingProperty("paths", "paths", reader),
          parkingWarning,
          parkingSpot,
          vehicleRangeWarning,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: DirectionsDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // All four names are written in a fixed order, whether or not the optional values are null.
    writer.name("paths")
    pathsAdapter.toJson(writer, value.paths)
    writer.name("parkingWarning")
    parkingWarningAdapter.toJson(writer, value.parkingWarning)
    writer.name("parkingSpot")
    parkingSpotAdapter.toJson(writer, value.parkingSpot)
    writer.name("vehicleRangeWarning")
    vehicleRangeWarningAdapter.toJson(writer, value.vehicleRangeWarning)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity of 35 is 21 characters of prefix, 13 for the type name and one closing
    // parenthesis.
    return (StringBuilder(35).append("GeneratedJsonAdapter(").append("DirectionsDTO").append(')')).toString()
  }
}
