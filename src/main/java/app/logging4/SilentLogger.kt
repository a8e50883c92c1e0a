/*
 * A Logger that ignores every message, behaving the same as NoOpLogger.
 */
package app.logging4

class SilentLogger : Logger {
    override fun log(message: String) = Unit
}
