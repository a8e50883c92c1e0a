/*
 * Request body holding a customer's first and last name, both required, and an optional referral
 * code.
 */
package com.aldenor.customer.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SSOUpdateCustomerDetailsDTO(
  val firstName: String,
  val lastName: String,
  val referralCode: String?
)
