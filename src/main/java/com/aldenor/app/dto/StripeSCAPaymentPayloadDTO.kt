/*
 * Wraps one setup intent, which the generated adapter maps to a setupIntent field.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StripeSCAPaymentPayloadDTO(
    val setupIntent: SetupIntentDTO
)
