/*
 * Base logger that lets a level through only when it is at or above minLevel.
 */
package app.logging3

abstract class Logger(var minLevel: LogLevel) {
    /**
     * Enum order decides: with minLevel INFO, DEBUG is off and ERROR is on.
     */
    fun isEnabled(lvl: LogLevel) = minLevel <= lvl
    abstract fun log(level: LogLevel, msg: String)
}
