/*
 * A segment of a linked Segment list whose fixed number of slots is held in an atomic array. When
 * the occupant of a slot is cancelled, that slot is set to EMPTY and the base class is notified
 * that it was cleaned.
 */
package app.semaphore

import app.concurrent.Segment
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    Segment<SemaphoreSegment>(id, prev, pointers) {
    val segments = AtomicReferenceArray<Any?>(SEGMENT_SIZE)
    override val numberOfSlots: Int
        get() = SEGMENT_SIZE

    override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        segments[index] = EMPTY
        onSlotCleaned()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
