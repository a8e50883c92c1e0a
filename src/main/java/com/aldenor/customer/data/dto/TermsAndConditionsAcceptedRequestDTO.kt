/*
 * Request body that confirms terms acceptance; termsAndCondition is true when no value is given.
 */
package com.aldenor.customer.data.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TermsAndConditionsAcceptedRequestDTO (
  val termsAndCondition: Boolean = true
)
