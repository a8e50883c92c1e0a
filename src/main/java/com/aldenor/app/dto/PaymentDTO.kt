package com.aldenor.app.dto

import com.aldenor.customer.model.PaymentDetail

/**
 * Id sits beside attributes rather than inside them.
 */
data class PaymentDTO(
        val id: String,
        val attributes: PaymentDTO.Attributes
) {
    data class Attributes constructor(
            val name: String?,
            val brand: String,
            val active: Boolean
    )

    /**
     * A missing name becomes "Unknown" as last four; brand resolution is left to findByName.
     */
    fun toPaymentDetail(): PaymentDetail {
        return PaymentDetail(
                id = id,
                lastFour = attributes.name ?: "Unknown",
                brand = PaymentDetail.PaymentMethodBrand.findByName(attributes.brand),
                active = attributes.active
        )
    }
}
