/*
 * Copies an event's name, properties, user and device IDs and options into an AnalyticsEvent.
 */
package analytics.amplitude

import analytics.AnalyticsEvent
import events.BaseEvent

fun BaseEvent.toAnalyticsEvent(): AnalyticsEvent =
    AnalyticsEvent(
        name = name,
        properties = properties,
        userId = userId,
        deviceId = deviceId,
        eventOptions = eventOptions,
    )
