/*
 * Converts a pricing record into the Pricing model, passing every price field through as its
 * original string except maxPreAuthAmount, which becomes null when it is zero.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Pricing

data class PricingDTO(
    val id: String,
    val attributes: PricingAttributes
) {
    data class PricingAttributes(
        val currency: String,
        val rentalStartPrice: String,
        val rentalRunningPricePerMinute: String,
        val rentalPausedPricePerMinute: String,
        val feeOutsideOfBusinessArea: String,
        val maxPreAuthAmount: String
    )

    /**
     * A value that parses to zero, such as "0" or "0.00", gives null; text that does not parse,
     * like "abc", is kept as it is.
     */
    private fun nullIfZero(value: String): String? = if (value.toFloatOrNull() == 0f) null else value

    fun toPricing() = Pricing(
        id = id,
        currency = attributes.currency,
        rentalStartPrice = attributes.rentalStartPrice,
        rentalRunningPricePerMinute = attributes.rentalRunningPricePerMinute,
        rentalPausedPricePerMinute = attributes.rentalPausedPricePerMinute,
        feeOutsideOfBusinessArea = attributes.feeOutsideOfBusinessArea,
        maxPreAuthAmount = nullIfZero(attributes.maxPreAuthAmount)
    )
}
