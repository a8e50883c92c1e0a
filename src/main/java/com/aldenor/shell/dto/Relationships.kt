/*
 * Models an object whose invoice key holds an object with an optional id.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Relationships(
    val invoice: Invoice,
) {
    @JsonClass(generateAdapter = true)
    data class Invoice(
        val id: String?,
    )
}
