/*
 * Converts WalletsDTO.WalletsAttributes to and from a JSON object with three required keys:
 * minuteWallet, unlockWallet and percentageDiscountWallet. Each key is delegated to the Moshi
 * adapter for its wallet type. Reading accepts the keys in any order, holding them in nullable
 * locals, and builds the object only after endObject. Writing always emits all three keys in the
 * order given in options.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WalletsDTO_WalletsAttributesJsonAdapter(
  moshi: Moshi,
): JsonAdapter<WalletsDTO.WalletsAttributes>() {
  /**
   * The position of each name in this list is the index selectName returns, so the when branches
   * 0, 1 and 2 in fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minuteWallet", "unlockWallet",
      "percentageDiscountWallet")

  /**
   * Each wallet adapter is resolved once per instance. Its last argument only names the property
   * in Moshi's lookup error.
   */
  private val minuteWalletAdapter: JsonAdapter<Wallets.MinuteWallet> =
      moshi.adapter(Wallets.MinuteWallet::class.java, emptySet(), "minuteWallet")

  private val unlockWalletAdapter: JsonAdapter<Wallets.UnlockWallet> =
      moshi.adapter(Wallets.UnlockWallet::class.java, emptySet(), "unlockWallet")

  private val percentageDiscountWalletAdapter: JsonAdapter<Wallets.DiscountWallet> =
      moshi.adapter(Wallets.DiscountWallet::class.java, emptySet(), "percentageDiscountWallet")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "WalletsDTO.WalletsAttributes" +
      ")"

  public override fun fromJson(reader: JsonReader): WalletsDTO.WalletsAttributes {
    var minuteWallet: Wallets.MinuteWallet? = null
    var unlockWallet: Wallets.UnlockWallet? = null
    var percentageDiscountWallet: Wallets.DiscountWallet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value. Unknown keys go to the -1 branch and are
      // skipped with their values.
      when (reader.selectName(options)) {
        // A JSON null for any of the three keys throws unexpectedNull, even though the locals are
        // nullable.
        0 -> minuteWallet = minuteWalletAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("minuteWallet", "minuteWallet", reader)

        1 -> unlockWallet = unlockWalletAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("unlockWallet", "unlockWallet", reader)

        2 -> percentageDiscountWallet = percentageDiscountWalletAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("percentageDiscountWallet", "percentageDiscountWallet", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys are required. For example, an object holding only minuteWallet and
    // unlockWallet fails here with missingProperty for percentageDiscountWallet.
    return WalletsDTO.WalletsAttributes(
        minuteWallet = minuteWallet ?: throw Util.missingProperty("minuteWallet", "minuteWallet", reader),
        unlockWallet = unlockWallet ?: throw Util.missingProperty("unlockWallet", "unlockWallet", reader),
        percentageDiscountWallet = percentageDiscountWallet ?: throw Util.missingProperty("percentageDiscountWallet",
            "percentageDiscountWallet", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletsDTO.WalletsAttributes?): Unit {
    // Only non-null values can be written; a null value is refused before any output starts.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output uses the JSON key percentageDiscountWallet, so data written here reads back through
    // fromJson unchanged.
    writer.beginObject()
    writer.name("minuteWallet")
    minuteWalletAdapter.toJson(writer, value_.minuteWallet)
    writer.name("unlockWallet")
    unlockWalletAdapter.toJson(writer, value_.unlockWallet)
    writer.name("percentageDiscountWallet")
    percentageDiscountWalletAdapter.toJson(writer, value_.percentageDiscountWallet)
    writer.endObject()
  }
}
