/*
 * Base flow that wraps each collector in a SafeCollector bound to the caller's coroutine context,
 * then runs the subclass's collectImpl and releases the wrapper in finally, even when collection
 * fails.
 */
package app.flow.core

import flowinternal.SafeCollector
import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : Flow<T> {
    abstract suspend fun collectImpl(collector: FlowCollector<T>)
    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectImpl(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
