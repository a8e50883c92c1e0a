/*
 * Holds the zone pricing body and maps it to the domain ZonePricing.
 */
package com.aldenor.pricing.data.dto

import com.squareup.moshi.JsonClass
import rental.pricing.ZonePricing

@JsonClass(generateAdapter = true)
data class ZonePricingDTO (
  val attributes: ZonePricingAttributes?
) {
  /**
   * Every absent value becomes an empty string. If attributes is null, all five ZonePricing fields
   * are "". If only currency is set, only currency keeps its text.
   */
  fun toDomain() =
    ZonePricing(
      maxPreAuthAmount = attributes?.maxPreAuthAmount ?: "",
      currency = attributes?.currency ?: "",
      rentalStartPrice = attributes?.rentalStartPrice ?: "",
      rentalRunningPricePerMinute = attributes?.rentalRunningPricePerMinute ?: "",
      feeOutsideOfBusinessArea = attributes?.feeOutsideOfBusinessArea ?: ""
    )

  /**
   * All five fields are nullable, so an attributes object with any subset of keys still decodes.
   */
  @JsonClass(generateAdapter = true)
  data class ZonePricingAttributes constructor(
    val maxPreAuthAmount: String?,
    val currency: String?,
    val rentalStartPrice: String?,
    val rentalRunningPricePerMinute: String?,
    val feeOutsideOfBusinessArea: String?
  )
}
