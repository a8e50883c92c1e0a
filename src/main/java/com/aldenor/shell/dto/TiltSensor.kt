/*
 * Holds one required flag, isOnGround, serialized through a generated adapter.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TiltSensor(
    val isOnGround: Boolean
)
