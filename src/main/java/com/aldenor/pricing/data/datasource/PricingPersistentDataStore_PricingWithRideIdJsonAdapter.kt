/*
 * Converts PricingWithRideId to and from JSON for Moshi, handing the ride id and the pricing
 * object to the adapters Moshi resolves for String and Pricing.
 */
package com.aldenor.pricing.data.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.pricing.data.datasource.PricingPersistentDataStore.PricingWithRideId
import com.aldenor.shell.model.Pricing

internal class PricingPersistentDataStore_PricingWithRideIdJsonAdapter(moshi: Moshi) :
    JsonAdapter<PricingWithRideId>() {
  /**
   * Names are matched by position: index 0 is rideId and index 1 is pricing, which the when
   * branches in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rideId", "pricing")

  private val rideIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rideId")

  private val pricingAdapter: JsonAdapter<Pricing> = moshi.adapter(Pricing::class.java, emptySet(),
      "pricing")

  public override fun fromJson(reader: JsonReader): PricingWithRideId {
    var rideId: String? = null
    var pricing: Pricing? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value replaces the earlier one.
      when (reader.selectName(this.options)) {
        0 -> rideId = this.rideIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideId",
            "rideId", reader)

        1 -> pricing = this.pricingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pricing",
            "pricing", reader)

        -1 -> {
          // Keys other than the two known names are dropped along with their values, so extra
          // fields in stored JSON don't fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null already threw above; a key absent from the object throws here instead,
    // so both fields are required.
    return PricingWithRideId(
        rideId = rideId ?: throw Util.missingProperty("rideId", "rideId", reader),
        pricing = pricing ?: throw Util.missingProperty("pricing", "pricing", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: PricingWithRideId?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rideId")
    this.rideIdAdapter.toJson(writer, value.rideId)
    writer.name("pricing")
    this.pricingAdapter.toJson(writer, value.pricing)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(" + "PricingPersistentDataStore.PricingWithRideId" + ")"
}
