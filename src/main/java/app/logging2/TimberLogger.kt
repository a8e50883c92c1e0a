/*
 * Passes messages to Timber only when they meet a minimum level that can be changed with setLevel.
 * Each public method sends its own level and Timber writer through log, which does the check.
 */
package app.logging2

import timber.log.Timber

/**
 * Writes through Timber each message at or above the level set (DEBUG at first).
 */
class TimberLogger : Logger {
    private var level = Logger.LogLevel.DEBUG

    override fun debug(message: String) = log(Logger.LogLevel.DEBUG, message) { Timber.d(it) }

    override fun info(message: String) = log(Logger.LogLevel.INFO, message) { Timber.i(it) }

    override fun warn(message: String) = log(Logger.LogLevel.WARN, message) { Timber.w(it) }

    override fun error(message: String) = log(Logger.LogLevel.ERROR, message) { Timber.e(it) }

    override fun setLevel(level: Logger.LogLevel) {
        this.level = level
    }

    private fun log(at: Logger.LogLevel, message: String, write: (String) -> Unit) {
        // The check compares levels by Logger.LogLevel's own ordering, so which calls pass depends
        // on how that type orders its values.
        if (at >= level) write(message)
    }
}
