/*
 * Error callback for Observable.subscribeSingle; it throws an InvalidStateException built from the
 * error.
 */
package app.result

import com.aldenor.app.utils.InvalidStateException

internal object SingleErrorThrower : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        throw InvalidStateException(e)
    }
}
