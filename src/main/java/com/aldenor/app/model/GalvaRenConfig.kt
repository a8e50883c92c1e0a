package com.aldenor.app.model

/**
 * Pairs the ride count with the user's explicit on/off/unset choice.
 */
data class GalvaRenConfig(val completedRideCount: Int, val userSettings: GalvaRenUserSetting)
