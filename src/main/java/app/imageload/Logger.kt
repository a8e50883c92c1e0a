package app.imageload

/**
 * A simple interface for logging.
 */
interface Logger {

    /**
     * The level of this logger.
     */
    val level: Int

    /**
     * Logs [message] and optionally [throwable].
     *
     * @param tag The tag for the source of this message.
     * @param priority The priority of the message.
     * @param message The message to log.
     * @param throwable An optional [Throwable] associated with the message.
     */
    fun log(tag: String, priority: Int, message: String, throwable: Throwable?)
}
