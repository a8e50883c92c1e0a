/*
 * Moshi model that puts the details object under a "details" JSON key.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompleteAdyenPaymentPayload(val details: CompleteAdyenPaymentPayloadDetails)
