package analytics3

import analytics4.EventTracker
import android.os.SystemClock

/**
 * The event listener while the bubble's AnalyticsOverlayController is out: keeps each event in the
 * bubble's event list, as the controller's trackEvent does.
 */
class EventRepositoryTracker(private val eventRepository: AnalyticsEventRepository) : EventTracker {
    override fun trackEvent(category: String, action: String, label: String) =
        eventRepository.addEvent(AnalyticsEvent(category, action, label, SystemClock.elapsedRealtime()))
}
