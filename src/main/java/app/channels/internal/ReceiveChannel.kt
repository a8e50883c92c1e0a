/*
 * Declares the receiving side of a channel: suspending, non-suspending and select-clause reads,
 * cancellation, an emptiness check and an iterator over elements.
 */
package app.channels.internal

import java.util.concurrent.CancellationException
import kotlinx.coroutines.selects.SelectClause1

interface ReceiveChannel<E> {

    val onReceive: SelectClause1<E>

    val onReceiveCatching: SelectClause1<ChannelResult<E>>

    fun cancel(cause: CancellationException? = null)

    suspend fun receiveCatching(): ChannelResult<E>

    suspend fun receive(): E

    fun tryReceive(): ChannelResult<E>

    fun isEmpty(): Boolean

    fun iterator(): ChannelIterator<E>
}
