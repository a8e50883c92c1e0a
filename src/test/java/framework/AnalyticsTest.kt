/*
 * Covers two paths of event delivery. OwnrideTracker's launch event comes out of
 * EventSubjectHolder's stream with its name and properties. The AnalyticsRegistry router keeps an
 * IDENTIFY event sent before any listener exists and hands it over once a listener is set.
 */
package framework

import analytics.AnalyticsRegistry
import analytics.Event
import analytics.EventListener
import analytics.EventType
import app.tracking.EventSubjectHolder
import app.tracking.OwnrideTracker
import app.tracking.TrackingEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsTest {
    @Test
    fun trackedEventReachesTheEventStream() {
        // The test subscribes before tracking, and assertValue requires exactly one event with
        // exactly these properties.
        val seen = EventSubjectHolder.events.test()
        OwnrideTracker.trackLaunchProceed()
        seen.assertValue(TrackingEvent("Launch - Proceed", mapOf("event_id" to "launch_004", "usage_mode" to "Ownride")))
        seen.dispose()
    }

    @Test
    fun anIdentifyRoutedBeforeItsChannelHasAListenerReachesTheListenerSetLater() {
        // The registry's router of one instance, as the Amplitude plugin gets it
        val router = AnalyticsRegistry.getInstance("AnalyticsTest").router
        val before = Event("\$identify", null, mapOf("plan" to "pass"), null, null)
        val after = Event("\$identify", null, mapOf("plan" to "none"), null, null)
        val received = mutableListOf<Event>()
        router.onEvent(EventType.IDENTIFY, before)
        router.setListener(EventType.IDENTIFY, object : EventListener {
            override fun onEvent(channel: EventType, event: Event) {
                received += event
            }
        })
        router.onEvent(EventType.IDENTIFY, after)
        // The event sent before the listener existed arrives first, followed by the later one, in
        // the order they were sent.
        assertEquals(listOf(before, after), received)
    }
}
