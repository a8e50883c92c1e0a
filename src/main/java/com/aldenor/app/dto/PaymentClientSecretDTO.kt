package com.aldenor.app.dto

/**
 * Holds only the client secret, nested under attributes as the response carries it.
 */
class PaymentClientSecretDTO(val attributes: PaymentClientSecretAttributes) {
    data class PaymentClientSecretAttributes(val clientSecret: String)
}
