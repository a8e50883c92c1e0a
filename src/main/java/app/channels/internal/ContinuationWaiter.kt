@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channels.internal

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter

// Cancellation callbacks are forwarded to the wrapped continuation.
class ContinuationWaiter<E>(@JvmField val cont: CancellableContinuationImpl<ChannelResult<E>>) : Waiter by cont
