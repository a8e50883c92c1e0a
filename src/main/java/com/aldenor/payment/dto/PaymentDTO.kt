package com.aldenor.payment.dto

import domain.PaymentDetail
import moshi.JsonClass

/**
 * id and attributes are required; name inside attributes may be null.
 */
@JsonClass(generateAdapter = true)
data class PaymentDTO(val id: String, val attributes: Attributes) {

    @JsonClass(generateAdapter = true)
    data class Attributes(val name: String?, val brand: String, val active: Boolean)

    /**
     * When name is null, last4Digits falls back to "Unknown". brand is passed on as the raw string
     * for PaymentDetail.Brand.of to map.
     */
    fun toDomain() = PaymentDetail(
        id = id,
        last4Digits = attributes.name ?: "Unknown",
        brand = PaymentDetail.Brand.of(brand = attributes.brand),
        isActive = attributes.active
    )
}
