/*
 * Wraps a verification response and reduces it to a Document that holds only the state derived
 * from the verification status.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Document
import com.aldenor.app.model.DocumentType
import com.aldenor.app.model.DocumentVerificationState

data class VerificationResponseDTO(val attributes: Attributes) {
    /**
     * ident and documentType are not carried into the Document.
     */
    fun toDocumentModel() = Document(
        DocumentVerificationState.fromVerificationStatus(attributes.verificationStatus)
    )

    data class Attributes(
        val ident: String,
        val verificationStatus: VerificationStatus,
        val documentType: DocumentType
    )
}
