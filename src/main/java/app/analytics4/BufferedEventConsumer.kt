/*
 * Queues up to CAPACITY events and hands them to a listener once one is set.
 */
package app.analytics4

import java.util.concurrent.ArrayBlockingQueue

class BufferedEventConsumer : EventConsumer {
    private val lock = Any()

    private var listener: ((AnalyticsEvent) -> Unit)? = null

    private val queue = ArrayBlockingQueue<AnalyticsEvent>(CAPACITY)

    /**
     * Swaps the listener and drains the queue in one locked step, then delivers outside the lock;
     * with a null listener the drained events are dropped.
     */
    override fun setEventListener(listener: ((AnalyticsEvent) -> Unit)?) {
        val existingEvents =
            synchronized(lock) {
                this.listener = listener

                mutableListOf<AnalyticsEvent>().also {
                    queue.drainTo(it)
                }
            }

        existingEvents.forEach {
            listener?.invoke(it)
        }
    }

    companion object {
        const val CAPACITY = 512
    }
}
