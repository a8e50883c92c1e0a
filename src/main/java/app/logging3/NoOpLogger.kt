/*
 * Logger that discards every message; its NONE minimum makes isEnabled false for all real levels.
 */
package app.logging3

class NoOpLogger : Logger(LogLevel.NONE) {
    override fun log(level: LogLevel, msg: String) {
    }
}
