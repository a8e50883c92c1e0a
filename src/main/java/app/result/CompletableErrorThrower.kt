package app.result

import com.aldenor.shell.util.InvalidStateException

/**
 * Every error is rethrown wrapped in InvalidStateException, so it is never swallowed.
 */
internal object CompletableErrorThrower : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        throw InvalidStateException(e)
    }
}
