/*
 * Holds one required flag, isRentable, read from JSON.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Availability(
    val isRentable: Boolean
)
