package com.aldenor.shell.dto

/**
 * Converts minutes to seconds, or zero when null
 */
fun Int?.toMinutesOrZero(): Int {
    // Example: 5 gives 300; null gives 0. Large values overflow Int silently.
    return this?.times(RideDataDTO.MINUTE_SECOND_MULTIPLIER) ?: 0
}
