/*
 * Reads and writes a Wallets.DiscountWallet as a JSON object with the single key "contingents",
 * delegating the list to a Moshi list adapter of Wallets.DiscountContingent. fromJson records in
 * mask0 whether the defaulted contingents parameter arrived. It then builds the result through
 * either the primary constructor or a reflective defaults constructor cached in constructorRef,
 * and toJson writes the one key back.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Wallets_DiscountWalletJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Wallets.DiscountWallet>() {
  val options: JsonReader.Options = JsonReader.Options.of("contingents")

  val contingentsListAdapter: JsonAdapter<List<Wallets.DiscountContingent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Wallets.DiscountContingent::class.java),
      emptySet(), "contingents")

  @Volatile
  var constructorRef: Constructor<Wallets.DiscountWallet>? = null

  override fun fromJson(reader: JsonReader): Wallets.DiscountWallet {
    // Holds the contingents list under this name, and stays null until the key is read.
    var contacts: List<Wallets.DiscountContingent>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null list is rejected, so bit 0 (0x1) is cleared only for a real list.
        0 -> {
          contacts = contingentsListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "contingents", "contingents", reader)
          // Clears the bit of the defaulted "contingents" parameter: it was present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: key present gives -1 and 0xfffffffe = 0xfffffffe, taking this branch; absent leaves
    // -1, so bit 0 stays set; the cast holds because the mask changes only after a non-null
    // assignment.
    if (mask0 == 0xfffffffe.toInt()) {
      // Every defaulted parameter was present, so the primary constructor is used.
      return Wallets.DiscountWallet(contingents = contacts as List<Wallets.DiscountContingent>)
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<Wallets.DiscountWallet> = this.constructorRef
        ?: Wallets.DiscountWallet::class.java.getDeclaredConstructor(List::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // contacts is null here, and the set bit 0 makes the constructor use the default for
    // contingents instead.
    return localConstructor.newInstance(contacts, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Wallets.DiscountWallet?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contingents")
    contingentsListAdapter.toJson(writer, value.contingents)
    writer.endObject()
  }

  /**
   * 44 is the exact length: 21 for the prefix, 22 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String {
    return StringBuilder(44).append("GeneratedJsonAdapter(").append("Wallets.DiscountWallet")
        .append(')').toString()
  }
}
