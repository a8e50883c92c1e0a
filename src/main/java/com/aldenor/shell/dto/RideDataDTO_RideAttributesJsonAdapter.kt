/*
 * Converts RideAttributes to and from a JSON object through Moshi. The constructor asks Moshi once
 * for a delegate adapter per field type, and both fromJson and toJson route every field through
 * those delegates. Reading matches each key against the options table by index, collects values in
 * locals and builds the object at the end. Only state and vehicle must be present and non-null;
 * the other eight fields may be absent or null. Writing hands all ten fields, null or not, to
 * their adapters in one fixed order.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.aldenor.shell.dto.BaseRideAttributes.Cost
import com.aldenor.shell.dto.BaseRideAttributes.Vehicle
import com.aldenor.shell.dto.RideDataDTO.RideAttributes

import org.joda.time.DateTime

class RideDataDTO_RideAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RideAttributes>() {
  /**
   * selectName returns a name's position in this list, so the when branches in fromJson depend on
   * this order: inserting or moving a name shifts every later index. Keys not listed give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rideDurationMin",
      "cost",
      "state",
      "vehicle",
      "groupId", "startedAt",
      "endedReason",
      "reservationStartedAt",
      "reservationExpiresAt",
      "parkingRecognitionDecision")

  /**
   * Int::class.javaObjectType asks for the boxed Integer, so a JSON null can be read into
   * rideDurationMin.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rideDurationMin")

  private val nullableCostAdapter: JsonAdapter<Cost?> = moshi.adapter(Cost::class.java, emptySet(),
	  "cost")

  /**
   * Though typed non-null, fromJson on this adapter can still yield null for a JSON null, which is
   * why fromJson follows it with an elvis throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
	  "state")

  private val vehicleAdapter: JsonAdapter<Vehicle> = moshi.adapter(Vehicle::class.java, emptySet(),
	  "vehicle")

  /**
   * One instance serves groupId, endedReason and parkingRecognitionDecision.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupId")

  /**
   * Shared by startedAt, reservationStartedAt and reservationExpiresAt.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "startedAt")

  override fun toString(): String = "GeneratedJsonAdapter(RideDataDTO.RideAttributes)"

  /**
   * Each local starts null, so an absent key leaves its field null, and a repeated key keeps its
   * last value. For example, {"state":"PAUSED","vehicle":{...},"foo":1} reads state and vehicle,
   * skips foo through the -1 branch, and leaves the eight other fields null.
   */
  override fun fromJson(reader: JsonReader): RideAttributes {
    var rideDurationMin: Int? = null
    var cost: Cost? = null
    var state: String? = null
    var vehicle: Vehicle? = null
    var groupId: String? = null
    var startedAt: DateTime? = null
    var endedReason: String? = null
    var reservationStartedAt: DateTime? = null
    var reservationExpiresAt: DateTime? = null
    var parkingRecognitionDecision: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rideDurationMin = nullableIntAdapter.fromJson(reader)
        1 -> cost = nullableCostAdapter.fromJson(reader)
        // An explicit JSON null fails here at once with unexpectedNull. A key that never appears
        // is caught after the loop by missingProperty instead.
        2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        3 -> vehicle = vehicleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicle",
            "vehicle", reader)
        4 -> groupId = nullableStringAdapter.fromJson(reader)
        5 -> startedAt = nullableDateTimeAdapter.fromJson(reader)
        6 -> endedReason = nullableStringAdapter.fromJson(reader)
        7 -> reservationStartedAt = nullableDateTimeAdapter.fromJson(reader)
        8 -> reservationExpiresAt = nullableDateTimeAdapter.fromJson(reader)
        9 -> parkingRecognitionDecision = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must come first to consume it
          // before skipValue drops the value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // state and vehicle are still typed nullable here, so the elvis throws enforce their presence
    // only after the whole object has been read.
    return RideAttributes(
        rideDurationMin = rideDurationMin,
        cost = cost,
        state = state ?: throw Util.missingProperty("state", "state", reader),
        vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
        groupId = groupId,
        startedAt = startedAt,
        endedReason = endedReason,
        reservationStartedAt = reservationStartedAt,
        reservationExpiresAt = reservationExpiresAt,
        parkingRecognitionDecision = parkingRecognitionDecision
    )
  }

  /**
   * A null value is rejected. A caller that wraps this adapter in nullSafe() gets a JSON null
   * written instead.
   */
  override fun toJson(writer: JsonWriter, value_: RideAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rideDurationMin")
    nullableIntAdapter.toJson(writer, value_.rideDurationMin)
    writer.name("cost")
    nullableCostAdapter.toJson(writer, value_.cost)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("vehicle")
    vehicleAdapter.toJson(writer, value_.vehicle)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("startedAt")
    nullableDateTimeAdapter.toJson(writer, value_.startedAt)
    writer.name("endedReason")
    nullableStringAdapter.toJson(writer, value_.endedReason)
    writer.name("reservationStartedAt")
    nullableDateTimeAdapter.toJson(writer, value_.reservationStartedAt)
    writer.name("reservationExpiresAt")
    nullableDateTimeAdapter.toJson(writer, value_.reservationExpiresAt)
    writer.name("parkingRecognitionDecision")
    nullableStringAdapter.toJson(writer, value_.parkingRecognitionDecision)
    writer.endObject()
  }
}
