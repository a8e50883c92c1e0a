package analytics3

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import java.util.LinkedList

/**
 * Keeps the newest events first, capped at MAX_SIZE, and replays the latest list to new
 * subscribers.
 */
class AnalyticsEventRepository {

    private val recentEvents = LinkedList<AnalyticsEvent>()

    private val eventSubject = BehaviorRelay.createDefault<List<AnalyticsEvent>>(emptyList())
    val events: Observable<List<AnalyticsEvent>> = eventSubject.hide()

    fun addEvent(event: AnalyticsEvent) {
        recentEvents.addFirst(event)
        // Only one event is added per call, so removing one element keeps the size at most 100.
        if (recentEvents.size > MAX_SIZE) recentEvents.removeLast()
        // A snapshot copy is emitted each time, so subscribers never see later changes to it.
        eventSubject.accept(recentEvents.toList())
    }

    private companion object {
        const val MAX_SIZE = 100
    }
}
