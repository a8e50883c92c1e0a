/*
 * Holds a single PlatformJsonApiRequestDataDto under a "data" key, and Moshi generates its
 * adapter.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformJsonApiRequestDto<T>(
    val data: PlatformJsonApiRequestDataDto<T>
)
