/*
 * Supplies the standard kotlinx Dispatchers for each role of CoroutineDispatchers, returning the
 * library's shared instances on every call.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DefaultCoroutineDispatchers : CoroutineDispatchers {
    override fun ioDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    override fun mainDispatcher(): CoroutineDispatcher {
        return Dispatchers.Main
    }

    override fun defaultDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    override fun mainImmediateDispatcher(): CoroutineDispatcher {
        // The immediate variant skips re-dispatching when the caller is already on the main
        // thread.
        return Dispatchers.Main.immediate
    }
}
