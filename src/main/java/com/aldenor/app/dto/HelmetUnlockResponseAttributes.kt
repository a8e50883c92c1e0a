/*
 * Moshi model of an unlock reply: an integer status and a message.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelmetUnlockResponseAttributes(val status: Int, val msg: String)
