/*
 * Maps the "attributes" JSON object onto AttributesDTO and back, using one list adapter for both
 * balance lists and a separate adapter for the optional active total. fromJson reads names in any
 * order, skips unknown ones and clears one mask bit for each known field it reads. The final mask
 * decides between the direct constructor and a cached reflective one that fills in defaults for
 * absent fields. toJson writes all three names every time.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.aldenor.walletbalance.data.dto.WalletBalanceDTO.AttributesDTO
import com.aldenor.walletbalance.data.dto.WalletBalanceDTO.AttributesDTO.ActiveFundDTO
import com.aldenor.walletbalance.data.dto.WalletBalanceDTO.AttributesDTO.BalanceDTO
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class WalletBalanceDTO_AttributesDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributesDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active", "inactive",
      "totalActiveFund")

  private val listAdapter: JsonAdapter<List<BalanceDTO>> =
      moshi.adapter<List<BalanceDTO>>(Types.newParameterizedType(List::class.java, BalanceDTO::class.java),
      emptySet(), "active")

  private val activeFundDTOAdapter: JsonAdapter<ActiveFundDTO?> =
      moshi.adapter<ActiveFundDTO?>(ActiveFundDTO::class.java, emptySet(), "totalActiveFund")

  @Volatile
  private var constructorRef: Constructor<AttributesDTO>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WalletBalanceDTO.AttributesDTO").append(')') }

  override fun fromJson(reader: JsonReader): AttributesDTO {
    var active: List<BalanceDTO>? = null
    var inactive: List<BalanceDTO>? = null
    var totalActiveFund: ActiveFundDTO? = null
    // Bit 0 tracks "active", bit 1 "inactive" and bit 2 "totalActiveFund"; a set bit means the
    // field was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          active = this.listAdapter.fromJson(reader)
          if (active == null) {
            throw unexpectedNull("active", "active", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          inactive = this.listAdapter.fromJson(reader)
          if (inactive == null) {
            throw unexpectedNull("inactive", "inactive", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // There is no null check here, so an explicit JSON null is accepted and still counts as
          // present.
          totalActiveFund = this.activeFundDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all clear, so all three fields were assigned before the
    // casts. Example: JSON with only "active" leaves mask0 at 0xfffffffe, so the path below gives
    // inactive an empty list and totalActiveFund null.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AttributesDTO(
          active = active as List<BalanceDTO>,
          inactive = inactive as List<BalanceDTO>,
          totalActiveFund = totalActiveFund
      )
    }
    val localConstructor: Constructor<AttributesDTO> = this.constructorRef ?:
        AttributesDTO::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        ActiveFundDTO::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that sets this signature apart from the public
    // constructor.
    return localConstructor.newInstance(
        active,
        inactive,
        totalActiveFund,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributesDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    this.listAdapter.toJson(writer, value_.active)
    writer.name("inactive")
    this.listAdapter.toJson(writer, value_.inactive)
    // A null total is passed to the nullable adapter rather than leaving the name out.
    writer.name("totalActiveFund")
    this.activeFundDTOAdapter.toJson(writer, value_.totalActiveFund)
    writer.endObject()
  }
}
