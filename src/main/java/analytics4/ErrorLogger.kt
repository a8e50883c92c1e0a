package analytics4

/**
 * Error logging interface
 */
interface ErrorLogger {
    /**
     * Logs an error
     * @param message The error message to log
     * @param throwable The exception that occurred
     */
    fun logError(message: String, throwable: Throwable?)
}
