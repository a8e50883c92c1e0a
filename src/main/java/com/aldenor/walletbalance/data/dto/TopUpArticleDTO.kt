/*
 * Holds one top-up article as read from JSON: an id plus attributes carrying titles, a gross price
 * and VAT kept as strings, a validity window whose end may be absent, fund grants and a popularity
 * flag.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class TopUpArticleDTO(
    val id: String,
    val attributes: Attributes
) {
    @JsonClass(generateAdapter = true)
    data class Attributes(
        val defaultTitle: String,
        val localizeKey: String,
        val priceGross: PriceGross,
        val vatPercent: String,
        val validFrom: DateTime,
        val validUntil: DateTime?,
        val funds: List<Fund>,
        val isPopular: Boolean
    ) {
        @JsonClass(generateAdapter = true)
        data class PriceGross(
            val amount: String,
            val currency: String
        )

        /**
         * Each fund keeps its two fund values as strings and its duration as a whole number of
         * days.
         */
        @JsonClass(generateAdapter = true)
        data class Fund(
            val defaultFund: String,
            val bonusFund: String,
            val validForDays: Int
        )
    }
}
