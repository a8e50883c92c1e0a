package analytics4

/**
 * Logging interface
 */
interface Logger {
    /**
     * Logs an info message
     * @param message The message to log
     */
    fun info(message: String)

    /**
     * Logs an error
     * @param error The error to log
     */
    fun error(error: Throwable)

    /**
     * Logs a warning message
     * @param message The warning message to log
     */
    fun warn(message: String)
}
