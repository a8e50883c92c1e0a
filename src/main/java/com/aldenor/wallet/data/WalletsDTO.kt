/*
 * Wraps the wallets payload's attributes object and copies its three wallets into the domain
 * Wallets, where percentageDiscountWallet is stored as discountWallet.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletsDTO(val attributes: WalletsAttributes) {

  @JsonClass(generateAdapter = true)
  data class WalletsAttributes(
    val minuteWallet: Wallets.MinuteWallet,
    val unlockWallet: Wallets.UnlockWallet,
    val percentageDiscountWallet: Wallets.DiscountWallet,
  )

  fun toWallets(): Wallets {
    return Wallets(
      minuteWallet = attributes.minuteWallet,
      unlockWallet = attributes.unlockWallet,
      discountWallet = attributes.percentageDiscountWallet,
    )
  }
}
