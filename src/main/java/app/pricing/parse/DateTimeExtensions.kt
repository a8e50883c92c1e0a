package app.pricing.parse

import time.TimeDataSource
import org.joda.time.DateTime
import org.joda.time.Seconds

/**
 * Calculates the time elapsed from this date until now and returns the result in a
 * human-readable format.
 */
fun DateTime.toElapsedString(timeDataSource: TimeDataSource): String =
    Seconds.secondsBetween(this, timeDataSource.now()).seconds.formatDuration()

/**
 * @return this date in the format "dd MMM YYYY".
 */
fun DateTime.toDateString(): String {
    // YYYY is Joda's year-of-era, so this prints the calendar year, for example "05 Mar 2024".
    @Suppress("SpellCheckingInspection")
    return toLocalDate().toString("dd MMM YYYY")
}
