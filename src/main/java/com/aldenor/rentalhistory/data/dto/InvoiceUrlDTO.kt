/*
 * Moshi-parsed response whose attributes object holds one required url string.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceUrlDTO(
    val attributes: InvoiceUrlAttributes,
) {
    @JsonClass(generateAdapter = true)
    data class InvoiceUrlAttributes(
        val url: String
    )
}
