/*
 * Request body that marks a verification as started, with the outer type defaulting to Document
 * and verificationState defaulting to STARTED.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationStartedRequestDTO(
    val attributes: Attributes,
    val type: String = "Document",
) {
    @JsonClass(generateAdapter = true)
    data class Attributes(
        val type: String,
        val verificationState: String = "STARTED",
    )
}
