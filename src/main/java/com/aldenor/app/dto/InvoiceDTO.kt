/*
 * Parses an invoice from JSON with Moshi and maps it to the Invoice model. Only the id, the
 * payment provider and the client secret are carried over, while invoiceNumber is read but
 * dropped.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Invoice
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceDTO(
    val attributes: InvoiceAttributes,
    val id: String,
) {
    /**
     * A null paymentData gives a null provider and secret rather than failing, so callers must
     * handle both being absent.
     */
    fun toInvoice(): Invoice {
        return Invoice(
            id = id,
            paymentProvider = this.attributes.paymentData?.paymentProvider,
            clientSecret = this.attributes.paymentData?.clientSecret,
        )
    }

    @JsonClass(generateAdapter = true)
    data class InvoiceAttributes(
        val invoiceNumber: String,
        val paymentData: PaymentData?,
    ) {
        @JsonClass(generateAdapter = true)
        data class PaymentData(
            val paymentProvider: String,
            val clientSecret: String
        )
    }

}
