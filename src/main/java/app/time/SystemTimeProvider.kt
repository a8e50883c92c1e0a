package app.time

import java.util.Locale

/**
 * The system clock in milliseconds; a duration is given in seconds.
 */
class SystemTimeProvider : TimeProvider {
    override fun currentTime(): Long = System.currentTimeMillis()

    override fun formatDuration(endTime: Long, startTime: Long): String =
        String.format(Locale.US, "%.3f", (endTime - startTime) / 1000.0)
}
