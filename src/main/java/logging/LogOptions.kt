package logging

/**
 * What Logger prints: messages at or above [logLevel] (an android.util.Log priority), none when
 * [isLoggingDisabled]; [queryLimit] bounds how many entries an entry store reads at once.
 */
interface LogOptions {
    val logLevel: Int
    val isLoggingDisabled: Boolean

    fun queryLimit(): Int
}
