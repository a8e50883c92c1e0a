/*
 * Wraps one token string as a request body with no other fields.
 */
package com.aldenor.app.dto

data class FcmTokenRequestDTO (
    val token: String
)
