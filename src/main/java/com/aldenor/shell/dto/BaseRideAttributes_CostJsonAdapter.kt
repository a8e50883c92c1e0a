/*
 * Converts a ride cost between a JSON object and a Cost value, passing the nested total and tier
 * balance objects to adapters obtained from the Moshi instance at construction. Reading accepts
 * the keys in any order and skips unknown ones. Writing names total first and tierBalanceUsage
 * second.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseRideAttributes_CostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BaseRideAttributes.Cost>() {
  /**
   * The order matters: selectName returns 0 for total and 1 for tierBalanceUsage, and the when
   * branches below rely on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "tierBalanceUsage")

  private val totalAdapter: JsonAdapter<BaseRideAttributes.Cost.Total> = moshi.adapter(BaseRideAttributes.Cost.Total::class.java, emptySet(), "total")

  private val nullableTierBalanceAdapter: JsonAdapter<BaseRideAttributes.Cost.TierBalance?> = moshi.adapter(BaseRideAttributes.Cost.TierBalance::class.java, emptySet(), "tierBalanceUsage")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BaseRideAttributes.Cost").append(')') }

  override fun fromJson(reader: JsonReader): BaseRideAttributes.Cost {
    var total: BaseRideAttributes.Cost.Total? = null
    var tierBalanceUsage: BaseRideAttributes.Cost.TierBalance? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for total fails here at once, before the missing-property check after the
        // loop is reached.
        0 -> total = totalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
            "total", reader)
        // tierBalanceUsage accepts a JSON null, and if the key is absent the local also stays
        // null.
        1 -> tierBalanceUsage = nullableTierBalanceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A total key that never appeared throws here, so {"tierBalanceUsage":null} fails with a
    // missing-property error for total.
    return BaseRideAttributes.Cost(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        tierBalanceUsage = tierBalanceUsage
    )
  }

  override fun toJson(writer: JsonWriter, value_: BaseRideAttributes.Cost?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    totalAdapter.toJson(writer, value_.total)
    writer.name("tierBalanceUsage")
    // A null tier balance is handed to the nullable adapter rather than skipped by this method.
    nullableTierBalanceAdapter.toJson(writer, value_.tierBalanceUsage)
    writer.endObject()
  }
}
