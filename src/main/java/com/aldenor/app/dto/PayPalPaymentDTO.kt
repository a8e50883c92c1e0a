/*
 * Holds a payment provider name together with its PayPal payload.
 */
package com.aldenor.app.dto

class PayPalPaymentDTO(val provider: String, val payload: PaypalPaymentPayloadDTO)
