/*
 * Holds a payment method, browser details, SDK version, channel and return URL, where only
 * deviceId may be null.
 */
package com.aldenor.payment.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdyenPayload(
    val paymentMethod: AdyenPaymentMethod,
    val browserInfo: BrowserInfo,
    val threeDS2SdkVersion: String,
    val channel: String,
    val returnUrl: String,
    val deviceId: String?
)
