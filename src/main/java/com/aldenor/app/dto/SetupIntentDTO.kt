/*
 * Holds an id and a payment method string, parsed by Moshi.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetupIntentDTO(
    val id: String,
    val paymentMethod: String
)
