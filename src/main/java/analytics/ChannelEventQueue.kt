package analytics

import java.util.concurrent.ArrayBlockingQueue

/**
 * A single queue that collects analytics events for a single channel.
 */
class ChannelEventQueue(val channel: EventType) {
    private val lock = Object()
    private val queue = ArrayBlockingQueue<Event>(MAX_NUMBER_OF_EVENTS)
    private var listener: EventListener? = null

    fun track(event: Event) {
        // Events are queued only while no listener is set; once one is set it receives them
        // directly and nothing more is queued.
        val listener = synchronized(lock) {
            if (this.listener == null) {
                // offer drops the event without blocking or throwing once MAX_NUMBER_OF_EVENTS are
                // queued.
                queue.offer(event)
            }
            this.listener
        }

        // Called outside the lock so a slow listener never blocks other tracking threads.
        listener?.onEvent(channel, event)
    }

    /**
     * Sets the listener that receives this channel's events. The events queued while none was set
     * are handed to it first; a null listener makes the queue collect again.
     */
    fun setListener(listener: EventListener?) {
        val queued = mutableListOf<Event>()
        synchronized(lock) {
            this.listener = listener
            if (listener != null) queue.drainTo(queued)
        }

        // Called outside the lock, as in track.
        queued.forEach { listener?.onEvent(channel, it) }
    }

    companion object {

        private const val MAX_NUMBER_OF_EVENTS = 512
    }
}
