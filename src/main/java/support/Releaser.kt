package support

import resources.Disposable

/**
 * Extension wrapper so callers can release any Disposable by calling dispose.
 */
fun Disposable.release() {
    dispose()
}
