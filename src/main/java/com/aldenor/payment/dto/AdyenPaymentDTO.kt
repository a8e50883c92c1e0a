/*
 * Request body with a provider name, an AdyenPayload and an optional country code.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonClass
import com.aldenor.payment.model.AdyenPayload

@JsonClass(generateAdapter = true)
internal data class AdyenPaymentDTO(
  val provider: String,
  val payload: AdyenPayload,
  val countryCode: String?,
)
