package com.aldenor.shell.model

import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.squareup.moshi.JsonClass

/**
 * The body that adds a local payment method (LpmPayloadJsonAdapter reads and writes it).
 */
@JsonClass(generateAdapter = true)
data class LpmPayload(
    val paymentMethod: PaymentMethodDetails,
    val channel: String,
    val returnUrl: String,
    val amount: TokenizationAmount,
    val threeDS2SdkVersion: String,
    val shopperLocale: String,
    val deviceId: String?,
)
