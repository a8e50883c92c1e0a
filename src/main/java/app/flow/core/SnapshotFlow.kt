package app.flow.core

/**
 * A [Flow] that also exposes a [snapshot] of its values.
 */
interface SnapshotFlow<out T> : Flow<T> {

    val snapshot: List<T>

    /**
     * The Nothing return type means collecting never completes normally, only through an exception
     * or cancellation.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing
}
