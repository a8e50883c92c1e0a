package app.time

/**
 * The clock the screen duration tracker reads.
 */
interface TimeProvider {
    fun currentTime(): Long

    fun formatDuration(endTime: Long, startTime: Long): String
}
