/*
 * Holds a user agent and an accept header, both required non-null strings.
 */
package com.aldenor.payment.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrowserInfo(
    val userAgent: String,
    val acceptHeader: String,
)
