/*
 * Converts a JSON object to and from StartRideDataDTO.StartRideAttributes with Moshi's streaming
 * reader and writer. Each field is delegated to a per-type adapter, fetched once from the Moshi
 * instance when this class is constructed. fromJson matches each key by its index in a fixed name
 * table and collects values into locals. It builds the result only after the whole object is read,
 * so required fields are checked at the end. toJson writes all nine keys in a fixed order, handing
 * nulls to the nullable adapters.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

public class StartRideDataDTO_StartRideAttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StartRideDataDTO.StartRideAttributes>() {
  /**
   * The order matters: selectName returns the index of the matched name, and the when branches in
   * fromJson map 0 to rideDurationMin through 8 to reservationExpiresAt, so inserting or
   * reordering a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rideDurationMin", "cost", "state",
      "vehicle", "groupId", "startedAt", "endedReason", "reservationStartedAt",
      "reservationExpiresAt")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "rideDurationMin")

  private val nullableCostAdapter: JsonAdapter<BaseRideAttributes.Cost?> =
      moshi.adapter(BaseRideAttributes.Cost::class.java, emptySet(), "cost")

  /**
   * Shared by state and groupId; a null it returns for either field is turned into unexpectedNull
   * in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "state")

  private val vehicleAdapter: JsonAdapter<BaseRideAttributes.Vehicle> =
      moshi.adapter(BaseRideAttributes.Vehicle::class.java, emptySet(), "vehicle")

  private val dateTimeAdapter: JsonAdapter<DateTime> =
      moshi.adapter(DateTime::class.java, emptySet(), "startedAt")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "endedReason")

  /**
   * Shared by reservationStartedAt and reservationExpiresAt; the last argument names only the
   * first of them.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "reservationStartedAt")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("StartRideDataDTO.StartRideAttributes").append(')')
  }

  override fun fromJson(reader: JsonReader): StartRideDataDTO.StartRideAttributes {
    reader.beginObject()
    var rideDurationMin: Int? = null
    var cost: BaseRideAttributes.Cost? = null
    var state: String? = null
    var vehicle: BaseRideAttributes.Vehicle? = null
    var groupId: String? = null
    var startedAt: DateTime? = null
    var endedReason: String? = null
    var reservationStartedAt: DateTime? = null
    var reservationExpiresAt: DateTime? = null
    // Keys may arrive in any order, and a repeated key overwrites the earlier value, so the last
    // occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> rideDurationMin = nullableIntAdapter.fromJson(reader)
        1 -> cost = nullableCostAdapter.fromJson(reader)
        // A JSON null for a required field fails here with unexpectedNull. An absent key is
        // different and is caught only after the loop, by missingProperty.
        2 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        3 -> vehicle = vehicleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)
        4 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
        5 -> startedAt = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt", "startedAt",
            reader)
        6 -> endedReason = nullableStringAdapter.fromJson(reader)
        7 -> reservationStartedAt = nullableDateTimeAdapter.fromJson(reader)
        8 -> reservationExpiresAt = nullableDateTimeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // For example, an object with state, vehicle and groupId but no startedAt throws
    // missingProperty for startedAt, while absent optional fields such as cost simply stay null.
    return StartRideDataDTO.StartRideAttributes(
        rideDurationMin = rideDurationMin,
        cost = cost,
        state = state ?: throw Util.missingProperty("state", "state", reader),
        vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
        endedReason = endedReason,
        reservationStartedAt = reservationStartedAt,
        reservationExpiresAt = reservationExpiresAt
    )
  }

  override fun toJson(writer: JsonWriter, value_: StartRideDataDTO.StartRideAttributes?) {
      // This adapter never writes null itself; callers that need null output must wrap it with
      // nullSafe, as the message says.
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
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("startedAt")
    dateTimeAdapter.toJson(writer, value_.startedAt)
    writer.name("endedReason")
    nullableStringAdapter.toJson(writer, value_.endedReason)
    writer.name("reservationStartedAt")
    nullableDateTimeAdapter.toJson(writer, value_.reservationStartedAt)
    writer.name("reservationExpiresAt")
    nullableDateTimeAdapter.toJson(writer, value_.reservationExpiresAt)
    writer.endObject()
  }
}
