/*
 * A Before-type Amplitude plugin that builds an event sink for the configured instance name during
 * setup. It forwards each event carrying a user ID to that sink as IDENTIFY and returns every
 * event unchanged.
 */
package analytics.amplitude

import analytics.AnalyticsRegistry
import analytics.EventSink
import analytics.EventType
import core.Amplitude
import events.BaseEvent
import platform.AmplitudePlugin

class AnalyticsPlugin : AmplitudePlugin {
    override lateinit var amplitude: Amplitude
    private lateinit var eventBridge: EventSink

    override val type: AmplitudePlugin.PluginType = AmplitudePlugin.PluginType.Before

    override fun setup(amplitude: Amplitude) {
        super.setup(amplitude)
        eventBridge =
            AnalyticsRegistry
                .builder(amplitude.configuration.instanceName)
                .build()
    }

    /**
     * Calling this before setup throws, because eventBridge is still uninitialized.
     */
    override fun handleEvent(event: BaseEvent): BaseEvent {
        event.userId?.let {
            eventBridge.onEvent(
                EventType.IDENTIFY,
                event.toAnalyticsEvent(),
            )
        }
        return event
    }
}
