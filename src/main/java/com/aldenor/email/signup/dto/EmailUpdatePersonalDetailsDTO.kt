/*
 * Request body for the details endpoint, in which referralCode may be null.
 */
package com.aldenor.email.signup.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailUpdatePersonalDetailsDTO(
    val firstName: String,
    val lastName: String,
    val referralCode: String?
)
