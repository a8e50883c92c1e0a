package analytics

/**
 * The channel an analytics event is routed on.
 */
enum class EventType {
    IDENTIFY
}
