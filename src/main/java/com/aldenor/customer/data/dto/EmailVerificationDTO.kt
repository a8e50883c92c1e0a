/*
 * Holds the required email and locale strings, read and written by
 * EmailVerificationDTOJsonAdapter.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EmailVerificationDTO(
        val email: String,
        val locale: String,
)
