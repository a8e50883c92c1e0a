/*
 * Reads and writes WalletsDTO as a JSON object whose one required key, attributes, is handed to
 * Moshi's adapter for WalletsAttributes. Every other key is skipped.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WalletsDTOJsonAdapter(
  moshi: Moshi,
): JsonAdapter<WalletsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  /**
   * The adapter is looked up once per instance. The third argument names the property in Moshi's
   * error if no adapter can be found.
   */
  private val attributesAdapter: JsonAdapter<WalletsDTO.WalletsAttributes> =
      moshi.adapter(WalletsDTO.WalletsAttributes::class.java, emptySet(), "attributes")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "WalletsDTO" + ")"

  public override fun fromJson(reader: JsonReader): WalletsDTO {
    var attributes: WalletsDTO.WalletsAttributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for attributes and -1 for any other key. Unknown keys are skipped
      // together with their values, so extra fields in the response do not fail parsing.
      when (reader.selectName(options)) {
        // A JSON null for attributes throws instead of being stored. If the key appears twice, the
        // later value wins.
        0 -> attributes = attributesAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("attributes", "attributes", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If attributes never appeared, missingProperty throws, so every WalletsDTO this returns has
    // attributes set.
    return WalletsDTO(
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletsDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The single key is written with the nested adapter, mirroring what fromJson expects.
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
