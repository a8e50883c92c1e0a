/*
 * Request body naming a document type inside attributes; the outer type defaults to "Document".
 */
package com.aldenor.app.dto

data class VerificationRequestDTO(
    val attributes: Attributes,
    val type: String = "Document"
) {
    data class Attributes(
        val type: String
    )
}
