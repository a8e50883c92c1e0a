package app.logging

import timber.log.Timber

/**
 * The app's log entry point; it writes through Timber.
 */
object Logger {
    fun d(message: String) = Timber.d(message)

    fun warn(message: String) = Timber.w(message)

    fun info(message: String) = Timber.i(message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun error(message: String, throwable: Throwable) = Timber.e(throwable, message)
}
