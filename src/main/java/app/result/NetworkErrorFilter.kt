package app.result

import timber.log.Timber

/**
 * Network errors (no host, timeout, connection, routing) can't be resolved by retrying in the app:
 * callers log them instead of passing them on.
 */
object NetworkErrorFilter {
    fun isUnresolvable(throwable: Throwable): Boolean = throwable.isNetworkError

    fun log(throwable: Throwable, message: String) {
        Timber.w(throwable, message)
    }
}
