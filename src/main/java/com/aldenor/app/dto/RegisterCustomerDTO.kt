/*
 * Holds registration details, in which referralCode is the only nullable field.
 */
package com.aldenor.app.dto

data class RegisterCustomerDTO(
        val firstName: String,
        val lastName: String,
        val email: String,
        val phoneNumber: String,
        val locale: String,
        val referralCode: String?
)
