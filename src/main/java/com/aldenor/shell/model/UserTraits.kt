package com.aldenor.shell.model

/**
 * Representation of a user's traits.
 *
 * @property tierUserId The user ID.
 * @property anonymousId The device anonymous ID.
 * @property isTierEmployee Flag indicating if the user is an employee.
 * @property currentZone The current zone the user is in.
 * @property appVersion The version of the app.
 * @property platformOs The platform and operating system.
 * @property osVersion The version of the operating system.
 * @property countryCode The country code.
 * @property isFirstStart Flag indicating if it's the first start.
 */
data class UserTraits(
    val tierUserId: String,
    val anonymousId: String,
    val isTierEmployee: Boolean,
    val currentZone: String,
    val appVersion: String,
    val platformOs: String,
    val osVersion: String,
    val countryCode: String,
    val isFirstStart: Boolean
) {
    /**
     * Converts the user traits to a map.
     *
     * @return The user traits as a Map and the keys are strings corresponding to the event property names.
     */
    fun toMap(): Map<String, Any> {
        // The keys are snake_case event property names, and renaming one changes the emitted event
        // schema. The map's iteration order follows this list, not the constructor order, with
        // app_version after os_version.
        return mapOf(
            "tier_user_id" to tierUserId,
            "anonymous_id" to anonymousId,
            "is_tier_employee" to isTierEmployee,
            "current_zone" to currentZone,
            "platform_os" to platformOs,
            "os_version" to osVersion,
            "app_version" to appVersion,
            "country_code" to countryCode,
            "is_first_start" to isFirstStart
        )
    }
}
