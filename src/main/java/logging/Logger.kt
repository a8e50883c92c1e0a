/*
 * Wraps android.util.Log with a minimum level and an off switch, both taken from LogOptions. Each
 * level method compares its Log constant against options.logLevel, then printLog checks the
 * disabled flag.
 */
package logging

import android.util.Log

class Logger(internal val options: LogOptions) {

    fun verbose(tag: String, msg: String) {
        // Android levels rise from VERBOSE (2) to ERROR (6), so a logLevel of Log.INFO (4) drops
        // verbose and debug messages.
        if (Log.VERBOSE >= options.logLevel) {
            printLog(Log.VERBOSE, tag, msg)
        }
    }

    fun debug(tag: String, msg: String) {
        if (Log.DEBUG >= options.logLevel) {
            printLog(Log.DEBUG, tag, msg)
        }
    }

    fun info(tag: String, msg: String) {
        if (Log.INFO >= options.logLevel) {
            printLog(Log.INFO, tag, msg)
        }
    }

    fun warn(tag: String, msg: String) {
        if (Log.WARN >= options.logLevel) {
            printLog(Log.WARN, tag, msg)
        }
    }

    fun error(tag: String, msg: String) {
        if (Log.ERROR >= options.logLevel) {
            printLog(Log.ERROR, tag, msg)
        }
    }

    internal fun printLog(level: Int, tag: String, msg: String) {
        // Output is suppressed entirely when logging is disabled in the options
        if (!options.isLoggingDisabled) {
            Log.println(level, tag, msg)
        }
    }
}
