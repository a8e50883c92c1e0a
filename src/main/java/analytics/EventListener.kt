package analytics

/**
 * Receives the events passed on by a [ChannelEventQueue].
 */
interface EventListener {
    /**
     * Gets each event together with the channel it was tracked on.
     */
    fun onEvent(channel: EventType, event: Event)
}
