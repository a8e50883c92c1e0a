/*
 * Holds an optional maximum speed, left null when the key is absent or null.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Speed(val maxSpeed: Int?)
