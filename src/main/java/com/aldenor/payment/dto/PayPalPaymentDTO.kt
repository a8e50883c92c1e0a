/*
 * Holds a payment with required provider and payload, and a nullable countryCode.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayPalPaymentDTO(
    val provider: String,
    val payload: PaypalPaymentPayloadDTO,
    val countryCode: String?
)
