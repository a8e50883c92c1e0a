/*
 * Turns the top-level wallet JSON object into a WalletBalanceDTO and back, passing its one known
 * field, "attributes", to an adapter obtained from Moshi. fromJson records in a bit mask which
 * constructor parameters were present. It then calls the plain constructor when all were present,
 * or a reflective constructor that fills in defaults when any were absent.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.aldenor.walletbalance.data.dto.WalletBalanceDTO.AttributesDTO
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class WalletBalanceDTOJsonAdapter(moshi: Moshi) : JsonAdapter<WalletBalanceDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val attributesDTOAdapter: JsonAdapter<AttributesDTO> = moshi.adapter<AttributesDTO>(
      AttributesDTO::class.java, emptySet(), "attributes")

  @Volatile
  private var constructorRef: Constructor<WalletBalanceDTO>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WalletBalanceDTO").append(')') }

  override fun fromJson(reader: JsonReader): WalletBalanceDTO {
    var attributes: AttributesDTO? = null
    // -1 sets every bit, and a set bit means the matching parameter was absent, so its default
    // should be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          attributes = this.attributesDTOAdapter.fromJson(reader)
          if (attributes == null) {
            throw unexpectedNull("attributes", "attributes", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: once "attributes" is read, mask0 is 0xfffffffe and the direct call runs; if it is
    // missing, mask0 stays -1 and the path below uses the default AttributesDTO().
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WalletBalanceDTO(
          attributes = attributes as AttributesDTO
      )
    }
    // The constructor that takes the mask and marker is looked up once and cached in the volatile
    // field; concurrent first calls may each look it up, and whichever stores last wins.
    val localConstructor: Constructor<WalletBalanceDTO> = this.constructorRef ?:
        WalletBalanceDTO::class.java.getDeclaredConstructor(AttributesDTO::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        attributes,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WalletBalanceDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    this.attributesDTOAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
