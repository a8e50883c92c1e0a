/*
 * Carries the amount, Google Pay payment method, 3DS2 SDK version, channel, return URL and device
 * id; only deviceId may be null.
 */
package com.aldenor.payment.dto

import com.aldenor.shell.model.TokenizationAmount

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GooglePayPayload(
    val amount: TokenizationAmount,
    val paymentMethod: GooglePayPaymentMethod,
    val threeDS2SdkVersion: String,
    val channel: String,
    val returnUrl: String,
    val deviceId: String?,
)
