/*
 * Wraps a continuation so that it reports a different coroutine context while resumption still
 * goes to the delegate. It contributes no stack frame of its own and gives the delegate as the
 * caller frame.
 */
package flow.channel

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

private class DelegatingContinuation<T>(
  internal val delegate: Continuation<T>,
  override val context: CoroutineContext,
) : Continuation<T> by delegate, CoroutineStackFrame {
  override val callerFrame: CoroutineStackFrame?
    get() = delegate as? CoroutineStackFrame

  override fun getStackTraceElement(): StackTraceElement? = null
}
