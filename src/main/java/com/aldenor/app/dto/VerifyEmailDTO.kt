/*
 * Holds a single email string, which cannot be null.
 */
package com.aldenor.app.dto

data class VerifyEmailDTO(
        val email: String
)
