package com.aldenor.app.dto

/**
 * Carries a setup intent, not a payment intent id as rental preauth does.
 */
class StripeSCAPaymentPayloadDTO(
    val setupIntent: SetupIntentDTO
)
