/*
 * Moshi generates a JSON adapter at build time for this ride count and user setting pair.
 */
package com.aldenor.app.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalvaRenConfig(val completedRideCount: Int, val userSettings: GalvaRenUserSetting)
