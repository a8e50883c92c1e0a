package com.aldenor.shell.dto

import moshi.JsonClass

/**
 * Moshi generates TiltSensorJsonAdapter from this annotation.
 */
@JsonClass(generateAdapter = true)
data class TiltSensor(
    val isOnGround: Boolean
)
