/*
 * Turns a count of seconds into a clock string by splitting off whole hours, then whole minutes,
 * and zero-padding each part to two digits.
 */
package app.pricing.parse

import java.util.concurrent.TimeUnit

/**
 * Formats this duration in seconds in the format "HH:mm:ss" or "MM:ss"
 */
internal fun Int.formatDuration(): String {
    val secondsInHour = TimeUnit.HOURS.toSeconds(1)
    val secondsInMinute = TimeUnit.MINUTES.toSeconds(1)

    val secondsSinceStart = toLong()

    // Example: 3725 s gives hours 1 with 125 s left, then minutes 2 and seconds 5, so "01:02:05";
    // 125 s gives "02:05", because the hour part is skipped when it is zero.
    val hours = secondsSinceStart / secondsInHour
    val secondsLeftAfterHours = secondsSinceStart - (hours * secondsInHour)

    val minutes = secondsLeftAfterHours / secondsInMinute
    val secondsLeftAfterMinutes = secondsLeftAfterHours - (minutes * secondsInMinute)

    val stringBuilder = StringBuilder()
    if (hours > 0) stringBuilder.append(String.format("%02d:", hours))
    stringBuilder.append(String.format("%02d:", minutes))
    stringBuilder.append(String.format("%02d", secondsLeftAfterMinutes))

    return stringBuilder.toString()
}
