/*
 * Wraps an invoice URL inside an attributes object, matching a JSON attributes shape.
 */
package com.aldenor.app.dto

data class InvoiceUrlDTO(
    val attributes: InvoiceUrlAttributes,
) {
    data class InvoiceUrlAttributes(
        val url: String
    )
}
