/*
 * Closes a nullable resource so that the first failure stays the one that counts.
 */
package io.util

import java.io.Closeable

object CloseableUtils {

    fun Closeable?.closeFinally(cause: Throwable?) = when {
        this == null -> {}
        cause == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                // The close failure is recorded on cause and is not thrown, so it cannot hide the
                // original error.
                cause.addSuppressed(closeException)
            }
    }
}
