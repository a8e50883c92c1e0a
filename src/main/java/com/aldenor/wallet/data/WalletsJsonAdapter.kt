/*
 * Converts the domain Wallets to and from JSON keyed minuteWallet, unlockWallet and
 * discountWallet, where each key may be absent. fromJson records which keys it read in a bit mask.
 * When all three were read it calls the normal constructor. Otherwise it passes the mask to
 * Kotlin's synthetic default-argument constructor, so the defaults declared on Wallets fill in the
 * missing wallets.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletsJsonAdapter(
  moshi: Moshi,
): JsonAdapter<Wallets>() {
  private val options: JsonReader.Options = JsonReader.Options.of("minuteWallet", "unlockWallet",
      "discountWallet")

  private val minuteWalletAdapter: JsonAdapter<Wallets.MinuteWallet> =
      moshi.adapter(Wallets.MinuteWallet::class.java, emptySet(), "minuteWallet")

  private val unlockWalletAdapter: JsonAdapter<Wallets.UnlockWallet> =
      moshi.adapter(Wallets.UnlockWallet::class.java, emptySet(), "unlockWallet")

  private val discountWalletAdapter: JsonAdapter<Wallets.DiscountWallet> =
      moshi.adapter(Wallets.DiscountWallet::class.java, emptySet(), "discountWallet")

  @Volatile
  private var constructorRef: Constructor<Wallets>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(" + "Wallets" + ")"

  public override fun fromJson(reader: JsonReader): Wallets {
    var minuteWallet: Wallets.MinuteWallet? = null
    var unlockWallet: Wallets.UnlockWallet? = null
    var discountWallet: Wallets.DiscountWallet? = null
    // mask0 starts with every bit set. Bits 0, 1 and 2 are cleared when minuteWallet, unlockWallet
    // and discountWallet are read, and a bit still set tells the constructor to use that
    // parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null still throws here; only an absent key falls back to the default.
          minuteWallet = minuteWalletAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("minuteWallet", "minuteWallet", reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          unlockWallet = unlockWalletAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("unlockWallet", "unlockWallet", reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          discountWallet = discountWalletAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("discountWallet", "discountWallet", reader)
          mask0 = mask0 and 4.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read. Each bit
    // is cleared only after a non-null value is stored, so the casts below hold.
    if (mask0 == 0xfffffff8.toInt()) {
      return Wallets(
          minuteWallet = minuteWallet as Wallets.MinuteWallet,
          unlockWallet = unlockWallet as Wallets.UnlockWallet,
          discountWallet = discountWallet as Wallets.DiscountWallet
      )
    } else {
      // Example: if only minuteWallet was read, mask0 is -1 and ~1, which is 0xfffffffe. Bits 1
      // and 2 stay set, so unlockWallet and discountWallet take the Wallets defaults and the nulls
      // passed for them are ignored.
      val localConstructor: Constructor<Wallets> = this.constructorRef
          ?: Wallets::class.java.getDeclaredConstructor(Wallets.MinuteWallet::class.java,
              Wallets.UnlockWallet::class.java, Wallets.DiscountWallet::class.java,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
            this@WalletsJsonAdapter.constructorRef = this
          }
      // The trailing null fills the DefaultConstructorMarker parameter, which this call always
      // passes as null.
      return localConstructor.newInstance(minuteWallet, unlockWallet, discountWallet, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Wallets?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written, including values that equal the defaults, so the output
    // never relies on fromJson's default handling.
    writer.beginObject()
    writer.name("minuteWallet")
    // Writes minuteWallet, unlockWallet and discountWallet, matching the key
    // order of options.
    minuteWalletAdapter.toJson(writer, value_.minuteWallet)
    writer.name("unlockWallet")
    unlockWalletAdapter.toJson(writer, value_.unlockWallet)
    writer.name("discountWallet")
    discountWalletAdapter.toJson(writer, value_.discountWallet)
    writer.endObject()
  }
}
