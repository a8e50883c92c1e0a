/*
 * Maps Moshi-parsed unpaid invoice JSON, with the gross total nested under attributes, into the
 * flat UnpaidInvoice model. Parsing createdAt as a Joda DateTime needs a DateTime adapter
 * registered with Moshi.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.UnpaidInvoice
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class UnpaidInvoiceDTO(
    val attributes: InvoiceAttributes,
    val id: String
) {
    @JsonClass(generateAdapter = true)
    data class InvoiceAttributes(
        val createdAt: DateTime,
        val total: Total
    ) {
        @JsonClass(generateAdapter = true)
        data class Total(
            val gross: Gross
        ) {
            @JsonClass(generateAdapter = true)
            data class Gross(
                val amount: String,
                val currency: String
            )
        }
    }

    /**
     * Flattens the nesting and keeps amount as a string, e.g. gross amount 12.50 with currency EUR
     * yields UnpaidInvoice(id, createdAt, 12.50, EUR).
     */
    fun toUnpaidInvoice() =
        UnpaidInvoice(
            id, attributes.createdAt, attributes.total.gross.amount, attributes.total.gross.currency
        )
}
