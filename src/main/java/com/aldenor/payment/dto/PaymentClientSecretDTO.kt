/*
 * Models JSON shaped as an attributes object holding one required, non-null clientSecret string.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentClientSecretDTO(
    val attributes: PaymentClientSecretAttributes
) {
    @JsonClass(generateAdapter = true)
    data class PaymentClientSecretAttributes(val clientSecret: String)
}
