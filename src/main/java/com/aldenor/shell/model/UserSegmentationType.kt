package com.aldenor.shell.model

/**
 * Enum class representing different user segmentation types.
 *
 * This enum provides a way to differentiate users based on the number of days since registration.
 *
 * @property days The number of days since registration for each segmentation type.
 */
enum class UserSegmentationType(
    val days: Int
) {
    UNTIL_7_DAYS_AFTER_REGISTRATION(7),
    UNTIL_14_DAYS_AFTER_REGISTRATION(14),
    UNTIL_30_DAYS_AFTER_REGISTRATION(30),
    /**
     * -1 marks no day limit. It is not a real day count.
     */
    UNKNOWN(-1)
}
