/*
 * Payload holding a required paypalNonce string and an optional deviceId.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaypalPaymentPayloadDTO(
    val paypalNonce: String,
    val deviceId: String?
)
