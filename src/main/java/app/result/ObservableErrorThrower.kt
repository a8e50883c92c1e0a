/*
 * Error callback for subscribeObservable and subscribeOnNext; it throws an InvalidStateException
 * built from the error.
 */
package app.result

import com.aldenor.app.utils.InvalidStateException

internal object ObservableErrorThrower : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        throw InvalidStateException(e)
    }
}
