/*
 * Combines a coroutine scope with the sending side of a channel.
 */
package app.channels.internal

import kotlinx.coroutines.CoroutineScope

interface ChannelSender<in E> : CoroutineScope, SendChannel<E> {

    val channel: SendChannel<E>
}
