/*
 * Error callback for Single.subscribeSingleSource; it throws an InvalidStateException built from
 * the error.
 */
package app.result

import com.aldenor.app.utils.InvalidStateException

internal object SingleSourceErrorThrower : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        throw InvalidStateException(e)
    }
}
