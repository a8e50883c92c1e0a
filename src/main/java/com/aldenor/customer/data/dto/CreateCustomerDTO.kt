/*
 * Request body for creating a customer: a nested terms object whose accepted flag is required and
 * non-null.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CreateCustomerDTO(
    val termsAndConditions: TermsAndConditions
) {
    @JsonClass(generateAdapter = true)
    internal data class TermsAndConditions(
        val accepted: Boolean
    )
}
