/*
 * Carries a single PayPal nonce string as a request payload.
 */
package com.aldenor.app.dto

class PaypalPaymentPayloadDTO (
    val paypalNonce: String
)
