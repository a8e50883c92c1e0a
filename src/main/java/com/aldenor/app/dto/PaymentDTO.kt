/*
 * Maps a payment-method record of id plus attributes into the PaymentDetail model; id and the
 * active flag are copied unchanged.
 */
package com.aldenor.app.dto

import payment3.PaymentDetail

data class PaymentDTO(
        val id: String,
        val attributes: PaymentDTO.Attributes
) {
    /**
     * Brand stays a raw string here; only toPaymentDetail turns it into a Brand.
     */
    data class Attributes constructor(
            val name: String?,
            val brand: String,
            val active: Boolean
    )

    /**
     * A missing name becomes "Unknown"; brand resolution is left to fromBrandName.
     */
    fun toPaymentDetail(): PaymentDetail {
        return PaymentDetail(
                id = id,
                name = attributes.name ?: "Unknown",
                brand = PaymentDetail.Brand.fromBrandName(attributes.brand),
                active = attributes.active
        )
    }
}
