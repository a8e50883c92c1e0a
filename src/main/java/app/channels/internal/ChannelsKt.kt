package app.channels.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this producer's channel is closed, then runs [block].
 * [block] also runs when the suspension ends with an exception, which is then rethrown.
 *
 * Must be invoked from the producer coroutine itself; otherwise an [IllegalStateException]
 * is thrown before suspending and [block] is not run.
 */
suspend fun ChannelSender<*>.awaitClose(block: () -> Unit) {
    // The producer coroutine is itself the Job, so this identity check rejects calls from child
    // coroutines or any other context.
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> {
            // Resumes once the channel closes, whether it closed normally or with an error; the
            // cause is ignored.
            invokeOnClose { _ ->
                it.resume(Unit)
            }
        }
    } finally {
        // Inside finally, so block also runs when the wait is cancelled.
        block()
    }
}

/**
 * Creates a [ReceiveChannel] whose elements are sent by a producer coroutine running [block].
 *
 * The channel is created with [capacity] and [onBufferOverflow], the coroutine runs in [context]
 * combined with this scope and is started with [start].
 * If [onCompletion] is given, it is installed as the coroutine's completion handler.
 */
public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((cause: Throwable?) -> Unit)? = null,
    block: suspend ChannelSender<E>.() -> Unit
): ReceiveChannel<E> {

    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine<E>(newContext, channel)
    // Registered before start, so the handler is in place however quickly the coroutine finishes.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    // The coroutine is passed as the receiver, so block runs with the ChannelSender as this.
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Creates a [ReceiveChannel] whose elements are sent by a producer coroutine running [block],
 * using [BufferOverflow.SUSPEND], [CoroutineStart.DEFAULT] and no completion handler.
 */
public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: suspend ChannelSender<E>.() -> Unit
): ReceiveChannel<E> = produce(context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, null, block)
