/*
 * Describes the pricing payload as Moshi reads it, an id plus string-valued attributes, and
 * converts it to the shell Pricing model.
 */
package com.aldenor.pricing.data.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Pricing

@JsonClass(generateAdapter = true)
data class PricingDTO(
  val id: String,
  val attributes: PricingAttributes,
) {
  @JsonClass(generateAdapter = true)
  data class PricingAttributes(
    val currency: String,
    val rentalStartPrice: String,
    val rentalRunningPricePerMinute: String,
    val rentalPausedPricePerMinute: String,
    val feeOutsideOfBusinessArea: String,
    val maxPreAuthAmount: String,
    val basePricing: BasePricing?,
  ) {
    @JsonClass(generateAdapter = true)
    data class BasePricing(
      val rentalRunningPricePerMinute: String?,
      val rentalStartPrice: String?,
    ) {
      /**
       * Both base prices pass through unchanged, including null.
       */
      fun toPricing() = Pricing.BasePricing(
        rentalRunningPricePerMinute = rentalRunningPricePerMinute,
        rentalStartPrice = rentalStartPrice
      )
    }
  }

  /**
   * Treats an amount of zero as no max pre-auth amount and maps it to null.
   */
  private fun nullIfZero(value: String): String? =
    if (value.toFloatOrNull() == 0.0f) null else value

  /**
   * The rental fields are copied into the ride fields unchanged; only the pre-auth amount is
   * filtered, so "0.00" parses to 0.0 and becomes null, while "12.50" or a non-numeric string is
   * kept as is. A missing basePricing stays null.
   */
  fun toPricing(): Pricing = Pricing(
    id = id,
    currency = attributes.currency,
    rideStartPrice = attributes.rentalStartPrice,
    rideRunningPricePerMinute = attributes.rentalRunningPricePerMinute,
    ridePausedPricePerMinute = attributes.rentalPausedPricePerMinute,
    feeOutsideOfBusinessArea = attributes.feeOutsideOfBusinessArea,
    maxPreAuthAmount = nullIfZero(attributes.maxPreAuthAmount),
    basePricing = attributes.basePricing?.toPricing()
  )
}
