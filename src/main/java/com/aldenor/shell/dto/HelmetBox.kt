/*
 * Wraps one required Boolean, hasHelmet, for Moshi's generated adapter.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetBox(val hasHelmet: Boolean)
