/*
 * Runs a producer block as a coroutine that is also its channel's sender, and closes the channel
 * when the coroutine completes or is cancelled.
 */
package app.channels.internal

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

class ProducerCoroutine<E>(parentContext: CoroutineContext, channel: Channel<E>) :
    ChannelCoroutine<E>(parentContext, channel, initParentJob = true, active = true), ChannelSender<E> {
    override val isActive: Boolean
        get() = super.isActive

    @OptIn(InternalCoroutinesApi::class)
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // If close fails and the cause is not marked handled, the cause goes to the context's
        // exception handler.
        if (!_channel.close(cause) && !handled) {
            handleCoroutineException(context, cause)
        }
    }

    override fun onCompleted(value: Unit) {
        _channel.close() // no cause required
    }
}
