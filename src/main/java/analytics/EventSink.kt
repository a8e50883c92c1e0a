package analytics

/**
 * Interface implemented by any entity that can receive analytics events, such as the [EventRouter].
 */
interface EventSink {
    /**
     * Invoked when the given [event] occurs, with additional [channel] info about the incoming event.
     */
    fun onEvent(channel: EventType, event: Event)

    /**
     * Sets the [listener] that receives the events of [channel], first those that came before it.
     */
    fun setListener(channel: EventType, listener: EventListener?)
}
