package com.aldenor.wallet.data

import fj.JsonAdapter
import fj.JsonReader
import fj.JsonWriter
import fj.Moshi
import json.nullable.Util

public class WalletsDTOJsonAdapter(
  moshi: Moshi,
): JsonAdapter<WalletsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.a("attributes")

  private val attributesAdapter: JsonAdapter<WalletsDTO.WalletsAttributes> =
      moshi.f(WalletsDTO.WalletsAttributes::class.java, emptySet(), "attributes")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "WalletsDTO" + ")"

  public override fun fromJson(reader: JsonReader): WalletsDTO {
    var attributes: WalletsDTO.WalletsAttributes? = null
    reader.b()
    while (reader.g()) {
      when (reader.V(options)) {
        // A JSON null for attributes throws here instead of being treated as absent.
        0 -> attributes = attributesAdapter.fromJson(reader)
                ?: throw Util.x("attributes", "attributes", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.d0()
          // Unknown keys are skipped with their values, so extra fields in the response never fail
          // parsing.
          reader.e0()
        }
      }
    }
    // The object must be closed before building the result so the reader is left after this
    // object.
    reader.d()
    // A missing attributes key throws, so every parsed WalletsDTO has attributes.
    return WalletsDTO(
        attributes = attributes ?: throw Util.o("attributes", "attributes", reader)
    )
  }

  /**
   * Null is rejected; callers wanting to write null must use nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: WalletsDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.t("attributes")
    attributesAdapter.toJson(writer, value_.attributes)
    writer.h()
  }
}
