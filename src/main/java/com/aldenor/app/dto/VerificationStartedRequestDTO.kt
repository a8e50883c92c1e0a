/*
 * Wraps Attributes; apart from attributes itself, only Attributes.type lacks a default value.
 */
package com.aldenor.app.dto

data class VerificationStartedRequestDTO(

        val attributes: Attributes,

        val type: String = "Document"
) {

    data class Attributes(

            val type: String,

            val verificationState: String = "STARTED"
    )
}
