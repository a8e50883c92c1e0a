/*
 * Logging contract with four severity methods and a level setter. LogLevel runs from DEBUG(1) to
 * OFF(5).
 */
package app.logging2

interface Logger {

    fun info(message: String)

    fun warn(message: String)

    fun error(message: String)

    fun debug(message: String)

    fun setLevel(level: LogLevel)

    enum class LogLevel(priority: Int) {
        DEBUG(1), INFO(2), WARN(3), ERROR(4), OFF(5)
    }
}
