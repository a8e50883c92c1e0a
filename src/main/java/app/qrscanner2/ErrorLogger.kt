/*
 * Logs any Throwable it receives at debug level through Timber.
 */
package app.qrscanner2

import timber.log.Timber

object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Timber.d(error)
    }
}
