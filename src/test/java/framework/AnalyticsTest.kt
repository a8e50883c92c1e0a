package framework

import app.tracking.EventSubjectHolder
import app.tracking.OwnrideTracker
import app.tracking.TrackingEvent
import org.junit.Test

class AnalyticsTest {
    @Test
    fun trackedEventReachesTheEventStream() {
        val seen = EventSubjectHolder.events.test()
        OwnrideTracker.trackLaunchProceed()
        seen.assertValue(TrackingEvent("Launch - Proceed", mapOf("event_id" to "launch_004", "usage_mode" to "Ownride")))
        seen.dispose()
    }
}
