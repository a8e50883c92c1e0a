/*
 * StateFlow wrapper that delegates every StateFlow member to upstream and holds a job reference.
 * Fusion goes through fuseStateFlow with the requested context, capacity and overflow.
 */
package app.flow.core

import channels.BufferOverflow
import coroutines.Job
import flowinternal.FusibleFlow
import kotlin.coroutines.CoroutineContext

class JobBoundFlow<T>(
    private val upstream: StateFlow<T>,
    private val job: Job
) : StateFlow<T> by upstream,
        Flow<T>,
        FusibleFlow<T> {

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Flow<T> = fuseStateFlow(context, capacity, onBufferOverflow)
}
