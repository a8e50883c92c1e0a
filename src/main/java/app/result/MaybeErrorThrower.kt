package app.result

import com.aldenor.shell.util.InvalidStateException

/**
 * Singleton handler that always throws, wrapping the incoming error in InvalidStateException.
 */
internal object MaybeErrorThrower : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        throw InvalidStateException(e)
    }
}
