/*
 * Decorates a downstream collector so that each value goes to emitUndispatched with the emit
 * context, a lock and a lambda that forwards the value to downstream.
 */
package flow.channel

import app.flow.core.FlowCollector
import app.internal.ContextLocks
import kotlin.coroutines.CoroutineContext

/**
 * A decorator for another flow collector to force undispatched continuation execution.
 */
private class UndispatchedEmitter<T : Any?> constructor(
  downstream: FlowCollector<T>,
  emitContext: CoroutineContext,
) : FlowCollector<T> {
  private val emitContext: CoroutineContext = emitContext
  /**
   * The lock and the forwarding lambda are built once per emitter, so every emit reuses the same
   * objects.
   */
  private val emitLock: Any = ContextLocks.createLock(emitContext)
  private val emitAction: suspend (T) -> Unit = { downstream.emit(it) }

  override suspend fun emit(value: T) {
    emitUndispatched(
      context = emitContext,
      value = value,
      lock = emitLock,
      action = emitAction,
    )
  }
}
