/*
 * Request body for SSO login: a locale plus a nested terms object whose accepted flag may be null.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SSOLoginDTO(
  val locale: String,
  val termsAndConditions: TermsAndConditions
) {
  @JsonClass(generateAdapter = true)
  data class TermsAndConditions(
    val accepted: Boolean?
  )
}
