/*
 * Pairs a provider name with a GooglePayPayload; countryCode is optional.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GooglePayPaymentDTO(
    val provider: String,
    val payload: GooglePayPayload,
    val countryCode: String?,
)
