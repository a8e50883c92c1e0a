package analytics4

/**
 * Analytics event tracking interface
 */
interface EventTracker {
    /**
     * Tracks an analytics event
     * @param category The category of the event
     * @param action The action performed
     * @param label The label describing the event
     */
    fun trackEvent(category: String, action: String, label: String)
}
