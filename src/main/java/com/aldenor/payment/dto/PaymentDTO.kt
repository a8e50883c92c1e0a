package com.aldenor.payment.dto

import payment3.PaymentDetail
import com.squareup.moshi.JsonClass

/**
 * id and attributes are required; name inside attributes may be null.
 */
@JsonClass(generateAdapter = true)
data class PaymentDTO(val id: String, val attributes: Attributes) {

    @JsonClass(generateAdapter = true)
    data class Attributes(val name: String?, val brand: String, val active: Boolean)

    /**
     * When name is null, the name falls back to "Unknown". brand is passed on as the raw string
     * for PaymentDetail.Brand.fromBrandName to map.
     */
    fun toDomain() = PaymentDetail(
        id = id,
        name = attributes.name ?: "Unknown",
        brand = PaymentDetail.Brand.fromBrandName(attributes.brand),
        active = attributes.active
    )
}
