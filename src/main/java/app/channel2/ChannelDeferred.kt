package app.channel2

import app.channels.internal.Channel
import app.channels.internal.SendChannel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class ChannelDeferredImpl<T>(
    private val channel: Channel<T> = Channel(),
    private val deferred: CompletableDeferred<Boolean> = CompletableDeferred()
) : SendChannel<T> by channel,
    Deferred<Boolean> by deferred {
    override suspend fun send(element: T) {
        // The deferred completes with true as soon as any element is sent.
        deferred.complete(true)
        // deferred is completed before send, so it is already true even if send then suspends or
        // fails; later calls to complete change nothing.
        return channel.send(element)
    }
}
