/*
 * Models a terms-acceptance response with an optional type, a required id and a required nested
 * attributes object.
 */
package com.aldenor.customer.data.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TermsAndConditionsAcceptedResponseDTO(
    val type: String?,
    val id: String,
    val attributes: TermsAndConditionsAcceptedResponseAttributes
)
