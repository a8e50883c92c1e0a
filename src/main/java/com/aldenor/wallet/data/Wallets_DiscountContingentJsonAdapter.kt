/*
 * Reads and writes a Wallets.DiscountContingent as a JSON object with eight named fields, using
 * one Moshi adapter per field type and sharing the Int, DateTime and String adapters between
 * fields. fromJson matches each name to an index in options and collects the values into local
 * nullables. mask0 records whether the defaulted geofencing parameter arrived, and that decides
 * between the primary constructor and a reflective defaults constructor cached in constructorRef.
 * toJson writes the same keys back in the same order.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.ContingentSourceType
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class Wallets_DiscountContingentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Wallets.DiscountContingent>() {
  /**
   * Order matters: selectName returns the position in this list, and the branches in fromJson are
   * keyed by positions 0 through 7.
   */
  val options: JsonReader.Options = JsonReader.Options.of("discountValue", "rideRemaining",
      "rideInitial", "validFrom", "validUntil", "sourceId", "sourceType", "geofencing")

  val discountValueAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "discountValue")

  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "rideRemaining")

  val dateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(),
      "validFrom")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sourceId")

  val sourceTypeAdapter: JsonAdapter<ContingentSourceType?> =
      moshi.adapter(ContingentSourceType::class.java, emptySet(), "sourceType")

  val geofencingListAdapter: JsonAdapter<List<Wallets.Geofencing>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Wallets.Geofencing::class.java),
      emptySet(), "geofencing")

  @Volatile
  var constructorRef: Constructor<Wallets.DiscountContingent>? = null

  override fun fromJson(reader: JsonReader): Wallets.DiscountContingent {
    var discountValue: Double? = null
    var rideRemaining: Int? = null
    var rideInitial: Int? = null
    var validFrom: DateTime? = null
    var validUntil: DateTime? = null
    var sourceId: String? = null
    var sourceType: ContingentSourceType? = null
    var geofencing: List<Wallets.Geofencing>? = null
    // All 32 bits start set, and a set bit tells the defaults constructor to use that parameter's
    // default; only bit 7 (0x80, geofencing) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> discountValue = discountValueAdapter.fromJson(reader)
        // A JSON null is rejected here with unexpectedNull, while an absent key is caught later by
        // missingProperty; each branch reassigns, so a repeated key keeps its last value.
        1 -> rideRemaining = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "rideRemaining", "rideRemaining", reader)
        2 -> rideInitial = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideInitial",
            "rideInitial", reader)
        3 -> validFrom = dateTimeAdapter.fromJson(reader)
        4 -> validUntil = dateTimeAdapter.fromJson(reader)
        5 -> sourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId",
            "sourceId", reader)
        6 -> sourceType = sourceTypeAdapter.fromJson(reader)
        7 -> {
          geofencing = geofencingListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "geofencing", "geofencing", reader)
          // Clears the bit of the defaulted "geofencing" parameter: it was present.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested arrays or objects included, so the reader
          // stays on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with geofencing present, -1 and 0xffffff7f gives 0xffffff7f and this branch runs,
    // while without it mask0 stays -1 and falls through; the list cast cannot fail because the bit
    // is cleared only after a non-null assignment.
    if (mask0 == 0xffffff7f.toInt()) {
      // Every defaulted parameter was present, so the primary constructor is used.
      return Wallets.DiscountContingent(discountValue = discountValue, rideRemaining =
          rideRemaining ?: throw Util.missingProperty("rideRemaining", "rideRemaining", reader),
          rideInitial = rideInitial ?: throw Util.missingProperty("rideInitial", "rideInitial",
          reader), validFrom = validFrom, validUntil = validUntil, sourceId = sourceId ?:
          throw Util.missingProperty("sourceId", "sourceId", reader), sourceType = sourceType,
          geofencing = geofencing as List<Wallets.Geofencing>)
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<Wallets.DiscountContingent> = this.constructorRef
        ?: Wallets.DiscountContingent::class.java.getDeclaredConstructor(
            Double::class.javaObjectType, Int::class.java, Int::class.java, DateTime::class.java,
            DateTime::class.java, String::class.java, ContingentSourceType::class.java,
            List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Arguments follow the declared parameter order, and the trailing null fills the
    // DefaultConstructorMarker slot; required fields are still checked, so a missing sourceId
    // throws before any instance exists.
    return localConstructor.newInstance(discountValue,
        rideRemaining ?: throw Util.missingProperty("rideRemaining", "rideRemaining", reader),
        rideInitial ?: throw Util.missingProperty("rideInitial", "rideInitial", reader),
        validFrom, validUntil,
        sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
        sourceType, geofencing, mask0, null)
  }

  /**
   * Nullable fields go through their adapters even when null, and the writer's serializeNulls
   * setting decides whether such a key appears.
   */
  override fun toJson(writer: JsonWriter, value: Wallets.DiscountContingent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discountValue")
    discountValueAdapter.toJson(writer, value.discountValue)
    writer.name("rideRemaining")
    intAdapter.toJson(writer, value.rideRemaining)
    writer.name("rideInitial")
    intAdapter.toJson(writer, value.rideInitial)
    writer.name("validFrom")
    dateTimeAdapter.toJson(writer, value.validFrom)
    writer.name("validUntil")
    dateTimeAdapter.toJson(writer, value.validUntil)
    writer.name("sourceId")
    stringAdapter.toJson(writer, value.sourceId)
    writer.name("sourceType")
    sourceTypeAdapter.toJson(writer, value.sourceType)
    writer.name("geofencing")
    geofencingListAdapter.toJson(writer, value.geofencing)
    writer.endObject()
  }

  /**
   * 48 is the exact length: 21 characters of prefix, 26 of type name and 1 closing parenthesis.
   */
  override fun toString(): String {
    return StringBuilder(48).append("GeneratedJsonAdapter(").append("Wallets.DiscountContingent")
        .append(')').toString()
  }
}
