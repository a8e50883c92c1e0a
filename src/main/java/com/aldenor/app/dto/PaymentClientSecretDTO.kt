/*
 * Holds a client secret nested under an attributes object, with Moshi-generated JSON adapters for
 * both classes.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentClientSecretDTO(val attributes: PaymentClientSecretAttributes) {
    @JsonClass(generateAdapter = true)
    data class PaymentClientSecretAttributes(val clientSecret: String)
}
