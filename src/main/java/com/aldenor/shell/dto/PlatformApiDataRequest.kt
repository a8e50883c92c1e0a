/*
 * Wraps a payload of any type T under a single data key.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformApiDataRequest<T>(
    val data: T
)
