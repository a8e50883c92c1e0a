/*
 * Pairs a provider name with its setup-intent payload; a plain class, so instances compare by
 * identity.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StripeSCAPaymentDTO(
    val provider: String,
    val payload: StripeSCAPaymentPayloadDTO
)
