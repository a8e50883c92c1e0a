/*
 * Holds an optional code and licensePlate and a required iotVendor.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Identification(
    val code: String?,
    val licensePlate: String?,
    val iotVendor: String
)
