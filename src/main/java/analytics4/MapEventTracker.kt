package analytics4

/**
 * Tracks events together with their properties
 */
interface MapEventTracker {
    /**
     * Tracks an event with structured properties
     * @param action The action being performed
     * @param properties Map of properties associated with the event
     */
    fun trackWithProperties(action: String, properties: Map<String, String>)
}
