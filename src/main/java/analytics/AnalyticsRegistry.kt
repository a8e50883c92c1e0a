/*
 * Keeps one registry per instance name. Each registry owns its own EventRouter and exposes it only
 * as an EventSink through router.
 */
package analytics

/**
 * Holds the analytics components of one named instance.
 */
class AnalyticsRegistry {

    private val eventRouter: EventSink = EventRouter()

    companion object {
        private val lock = Object()
        private val instances: MutableMap<String, AnalyticsRegistry> = mutableMapOf()

        fun getInstance(instanceName: String): AnalyticsRegistry {
            return synchronized(lock) {
                // Check and insert share one lock, so concurrent first calls for the same name get
                // the same registry.
                if (!instances.containsKey(instanceName)) {
                    instances[instanceName] = AnalyticsRegistry()
                }

                instances[instanceName]!!
            }
        }
    }

    val router: EventSink
        get() = eventRouter

}
