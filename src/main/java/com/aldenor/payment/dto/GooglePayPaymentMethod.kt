/*
 * Pairs a payment method type with its Google Pay token; both are required.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GooglePayPaymentMethod(
    val type: String,
    val googlePayToken: String,
)
