/*
 * Pairs a non-null currency string with a non-null Int value.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenizationMoney(
    val currency: String,
    val value: Int
)
