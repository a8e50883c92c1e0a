/*
 * Error callback for subscribeCompletable; it throws an InvalidStateException built from the
 * received error.
 */
package app.result

import com.aldenor.app.utils.InvalidStateException

internal object CompletableErrorThrower : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        throw InvalidStateException(e)
    }
}
