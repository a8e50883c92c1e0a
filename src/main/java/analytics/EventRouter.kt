package analytics

/**
 * Routes the incoming analytics events to the [ChannelEventQueue] of their channel.
 */
class EventRouter : EventSink {

    private val lock = Object()
    private val channelQueues = mutableMapOf<EventType, ChannelEventQueue>()

    override fun onEvent(channel: EventType, event: Event) {
        // Creates the channel's queue on first use under the lock, so concurrent first events
        // share one queue.
        val queue = synchronized(lock) {
            if (!channelQueues.containsKey(channel)) {
                channelQueues[channel] = ChannelEventQueue(channel)
            }

            channelQueues[channel]!!
        }

        // Runs outside the router lock; the queue does its own locking.
        queue.track(event)
    }

    override fun setListener(channel: EventType, listener: EventListener?) {
        val queue = synchronized(lock) { channelQueues.getOrPut(channel) { ChannelEventQueue(channel) } }

        // Runs outside the router lock, as in onEvent.
        queue.setListener(listener)
    }

}
