/*
 * Holds a payment method's type, encrypted card number, expiry month, expiry year, security code
 * and holder name, all optional.
 */
package com.aldenor.payment.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdyenPaymentMethod(
    val type: String?,
    val encryptedCardNumber: String?,
    val encryptedExpiryMonth: String?,
    val encryptedExpiryYear: String?,
    val encryptedSecurityCode: String?,
    val holderName: String?,
)
