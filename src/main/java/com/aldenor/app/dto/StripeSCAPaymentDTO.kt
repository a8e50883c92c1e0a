package com.aldenor.app.dto

/**
 * A plain class, not a data class, so instances have no value equality or copy.
 */
class StripeSCAPaymentDTO(
    val provider: String,
    val payload: StripeSCAPaymentPayloadDTO
)
