/*
 * Pairs attributes of any type T with required id and type strings.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformJsonApiRequestDataDto<T>(
    val attributes: T,
    val id: String,
    val type: String
)
