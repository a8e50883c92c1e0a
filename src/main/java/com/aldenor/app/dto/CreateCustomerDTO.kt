/*
 * Request body recording whether the customer accepted the terms and conditions.
 */
package com.aldenor.app.dto

data class CreateCustomerDTO(
    val termsAndConditions: TermsAndConditions,
) {
    data class TermsAndConditions(
        val accepted: Boolean,
    )
}
