package com.aldenor.wallet.data

import fj.JsonAdapter
import fj.JsonReader
import fj.JsonWriter
import fj.Moshi
import json.nullable.Util

public class WalletsDTO_WalletsAttributesJsonAdapter(
  moshi: Moshi,
): JsonAdapter<WalletsDTO.WalletsAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.a("minuteWallet", "unlockWallet",
      "percentageDiscountWallet")

  private val minuteWalletAdapter: JsonAdapter<Wallets.MinuteWallet> =
      moshi.f(Wallets.MinuteWallet::class.java, emptySet(), "minuteWallet")

  private val unlockWalletAdapter: JsonAdapter<Wallets.UnlockWallet> =
      moshi.f(Wallets.UnlockWallet::class.java, emptySet(), "unlockWallet")

  private val percentageDiscountWalletAdapter: JsonAdapter<Wallets.DiscountWallet> =
      moshi.f(Wallets.DiscountWallet::class.java, emptySet(), "percentageDiscountWallet")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "WalletsDTO.WalletsAttributes" +
      ")"

  public override fun fromJson(reader: JsonReader): WalletsDTO.WalletsAttributes {
    var minuteWallet: Wallets.MinuteWallet? = null
    var unlockWallet: Wallets.UnlockWallet? = null
    var percentageDiscountWallet: Wallets.DiscountWallet? = null
    reader.b()
    while (reader.g()) {
      when (reader.V(options)) {
        // Each of the three wallets is required and non-null; an explicit null throws at once.
        0 -> minuteWallet = minuteWalletAdapter.fromJson(reader)
                ?: throw Util.x("minuteWallet", "minuteWallet", reader)

        1 -> unlockWallet = unlockWalletAdapter.fromJson(reader)
                ?: throw Util.x("unlockWallet", "unlockWallet", reader)

        2 -> percentageDiscountWallet = percentageDiscountWalletAdapter.fromJson(reader)
                ?: throw Util.x("percentageDiscountWallet", "percentageDiscountWallet", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.d0()
          // Unrecognised keys are consumed and ignored, so new server fields do not break parsing.
          reader.e0()
        }
      }
    }
    // Absence is checked only after the whole object is read, so keys may come in any order.
    reader.d()
    // Any of the three keys missing throws, naming the missing field; no defaults apply here,
    // unlike Wallets.
    return WalletsDTO.WalletsAttributes(
        minuteWallet = minuteWallet ?: throw Util.o("minuteWallet", "minuteWallet", reader),
        unlockWallet = unlockWallet ?: throw Util.o("unlockWallet", "unlockWallet", reader),
        percentageDiscountWallet = percentageDiscountWallet ?: throw Util.o("percentageDiscountWallet",
            "percentageDiscountWallet", reader)
    )
  }

  /**
   * Writes all three keys in fixed order; a null value is rejected rather than written.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletsDTO.WalletsAttributes?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.t("minuteWallet")
    minuteWalletAdapter.toJson(writer, value_.minuteWallet)
    writer.t("unlockWallet")
    unlockWalletAdapter.toJson(writer, value_.unlockWallet)
    writer.t("percentageDiscountWallet")
    percentageDiscountWalletAdapter.toJson(writer, value_.percentageDiscountWallet)
    writer.h()
  }
}
