package ok

import analytics2.TrackingConfig
import app.analytics2.SessionTracker

class UserPropertiesTracker(private val trackingConfig: TrackingConfig): SessionTracker {
    /**
     * Returns an empty string when the config has no session id.
     */
    override fun getSessionId(): String = trackingConfig.sessionId() ?: ""

    override fun addProperties(properties: List<Pair<String, Any?>>) {
        properties.forEach { (name, value) ->
            trackingConfig.userProperties().set(name, value)
        }
        // Identifies once, after all properties are set, rather than once per property.
        trackingConfig.segmentTracker().identify(trackingConfig.userProperties())
    }
}
