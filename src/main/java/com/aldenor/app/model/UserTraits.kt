/*
 * Holds a user's tier id, zone, app version and OS, and exposes them as a snake_case-keyed map.
 */
package com.aldenor.app.model

data class UserTraits(
    val tierUserId: String,
    val currentZone: String,
    val appVersion: String,
    val platformOs: String,
) {
    fun toMap() = mapOf(
        "tier_user_id" to tierUserId,
        "current_zone" to currentZone,
        "platform_os" to platformOs,
        "app_version" to appVersion,
    )
}
