/*
 * Exposes the current Amplitude session id as text and adds user properties to the identify object
 * held by the TrackingConfig.
 */
package ok

import analytics2.TrackingConfig
import app.analytics2.SessionTracker

class UserPropertiesTracker(private val trackingConfig: TrackingConfig): SessionTracker {
    override val sessionId: String get() = trackingConfig.amplitude.sessionId.toString()

    override fun addProperties(properties: List<Pair<String, Any?>>) {
        properties.forEach { (name, value) ->
            trackingConfig.identify.set(name, value)
        }
        // All properties are set first and then sent in one identify call.
        trackingConfig.amplitude.identify(trackingConfig.identify)
    }
}
