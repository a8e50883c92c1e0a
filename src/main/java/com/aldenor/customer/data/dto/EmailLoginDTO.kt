/*
 * Request body for email login with a locale and terms flag; unlike CreateCustomerDTO, accepted
 * may be null.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailLoginDTO(
    val locale: String,
    val termsAndConditions: TermsAndConditions
) {
    @JsonClass(generateAdapter = true)
    data class TermsAndConditions(
        val accepted: Boolean?
    )
}
