/*
 * Declares the sending side of a channel: suspending and non-suspending sends, closing with an
 * optional cause, and close callbacks.
 */
package app.channels.internal

interface SendChannel<in E> {

    val isClosedForSend: Boolean

    suspend fun send(element: E)

    fun trySend(element: E): ChannelResult<Unit>

    fun invokeOnClose(block: (cause: Throwable?) -> Unit)

    fun close(cause: Throwable? = null): Boolean
}
