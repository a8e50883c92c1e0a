/*
 * Moshi model for an invoice: an id plus attributes that carry an invoice number and optional
 * payment data. toInvoice flattens it into the domain Invoice.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonClass
import com.aldenor.rentalhistory.domain.model.Invoice
import com.aldenor.shell.network.api.dto.ApiErrorDTO

@JsonClass(generateAdapter = true)
data class InvoiceDTO(
    val attributes: InvoiceAttributes,
    val id: String
) {
    /**
     * When paymentData is null, provider, provider id and secret all become null. Otherwise the
     * provider is reduced to its name, and invoiceNumber is not carried over.
     */
    fun toInvoice(): Invoice {
        return Invoice(
            invoiceId = id,
            paymentProvider = attributes.paymentData?.paymentProvider?.name,
            paymentProviderId = attributes.paymentData?.paymentId,
            paymentProviderSecret = attributes.paymentData?.clientSecret
        )
    }

    @JsonClass(generateAdapter = true)
    data class InvoiceAttributes(
        val invoiceNumber: String,
        val paymentData: PaymentData?
    ) {

        @JsonClass(generateAdapter = true)
        data class PaymentData(
            val paymentProvider: ApiErrorDTO.PaymentProvider,
            val paymentId: String?,
            val clientSecret: String,
        )
    }
}
