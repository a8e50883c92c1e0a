/*
 * Holds a verification response whose nested attributes are read by the generated Moshi adapters
 * and mapped to a DocumentState.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.DocumentType
import document.verification.DocumentState
import document.verification.VerificationStatus

@JsonClass(generateAdapter = true)
data class VerificationResponseDTO(
    val attributes: Attributes,
) {
    /**
     * Only documentType and status carry over to the model, and ident is dropped.
     */
    fun toModel(): DocumentState =
        DocumentState(
            documentType = attributes.documentType,
            status = attributes.status,
        )

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val ident: String,
        val documentType: DocumentType,
        val status: VerificationStatus,
    )
}
