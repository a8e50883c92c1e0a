package app.logger

import timber.log.Timber

/**
 * The app's logging calls, written to Timber.
 */
object Logger {
    fun d(throwable: Throwable) {
        Timber.d(throwable)
    }

    fun e(throwable: Throwable, message: String? = null) {
        Timber.e(throwable, message)
    }

    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }
}
