/*
 * Moshi model with two optional result strings, and either one may be null.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompleteAdyenPaymentPayloadDetails(
    val redirectResult: String?,
    val threeDSResult: String?
)
