package com.aldenor.shell.model

import com.squareup.moshi.JsonClass

/**
 * Data class representing the amount to be tokenized.
 *
 * @property currency The currency of the amount.
 * @property value The value of the amount.
 */
@JsonClass(generateAdapter = true)
data class TokenizationAmount(
    val currency: String,
    val value: Int
)
