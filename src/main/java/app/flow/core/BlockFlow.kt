/*
 * Flow that runs the stored block with the wrapped collector as receiver on every collect.
 */
package app.flow.core

class BlockFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit
) : AbstractFlow<T>() {
    override suspend fun collectImpl(collector: FlowCollector<T>) {
        collector.block()
    }
}
