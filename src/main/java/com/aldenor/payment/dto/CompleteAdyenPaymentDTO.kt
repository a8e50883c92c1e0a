/*
 * Public data holder with a provider name, a CompleteAdyenPaymentPayload and a nullable country
 * code.
 */
package com.aldenor.payment.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.CompleteAdyenPaymentPayload

@JsonClass(generateAdapter = true)
public data class CompleteAdyenPaymentDTO(
  val provider: String,
  val payload: CompleteAdyenPaymentPayload,
  val countryCode: String?,
)
