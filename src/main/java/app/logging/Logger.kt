/*
 * Forwards the app's log calls to Timber at fixed levels (debug, info, warn, error). Each method
 * is an expression body, so it returns whatever the matching Timber call returns.
 */
package app.logging

import timber.log.Timber

/**
 * The app's log entry point; it writes through Timber.
 */
object Logger {
    fun d(message: String) = Timber.d(message)

    fun d(throwable: Throwable) = Timber.d(throwable)

    fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun warn(message: String) = Timber.w(message)

    fun info(message: String) = Timber.i(message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun logThrowable(throwable: Throwable) = Timber.e(throwable)

    fun logMessage(message: String) = Timber.i(message)

    fun error(message: String) = Timber.e(message)

    /**
     * Timber takes the throwable first and the message second, so this overload swaps the order of
     * its arguments.
     */
    fun error(message: String, throwable: Throwable) = Timber.e(throwable, message)
}
