/*
 * An Int StateFlow built on a shared flow that replays one value and is seeded with the
 * constructor argument during init. Reads and addDelta both lock the instance, so addDelta's
 * read-add-write runs as one step against the other synchronized callers.
 */
package flow.channel

import app.channels.internal.BufferOverflow
import app.flow.core.SharedFlowImpl
import app.flow.core.StateFlow

internal class CounterStateFlow constructor(initialValue: Int) :
  SharedFlowImpl<Int>(
    replay = 1,
    extraBufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  ),
  StateFlow<Int> {
  init {
    updateValue(initialValue)
  }

  override val value: Int get() = synchronized(this) { readValue().toInt() }

  /**
   * Adds delta to the current value, so a value of 3 with delta -1 is written as 2, and returns
   * what updateValue reports.
   */
  fun addDelta(delta: Int): Boolean = synchronized(this) {
    updateValue(readValue().toInt() + delta)
  }
}
