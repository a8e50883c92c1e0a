/*
 * Registration payload with five required strings and a nullable referralCode, read and written by
 * RegisterCustomerDTOJsonAdapter.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RegisterCustomerDTO(
        val firstName: String,
        val lastName: String,
        val email: String,
        val phoneNumber: String,
        val locale: String,
        val referralCode: String?
)
