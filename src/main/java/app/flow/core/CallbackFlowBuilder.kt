/*
 * Channel-backed flow builder that runs its producer block and then requires the producer scope to
 * be closed for send. Without awaitClose the block would return with the scope still open, and an
 * IllegalStateException explains how to fix it. Fused copies keep the same block, so the check
 * still holds after operators change context, capacity or overflow.
 */
package app.flow.core

import channels.BufferOverflow
import channels.ProducerScope
import flowinternal.ChannelFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CallbackFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ProducerScope<T>) {
        super.collectTo(scope)
        // The block has to leave the scope closed for send
        if (!scope.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details."
            )
        }
    }

    /**
     * Called during fusion with new settings; it returns a fresh CallbackFlowBuilder, so the
     * closed-scope check survives fusion.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)
}
