/*
 * Broadcasts report events: observeEvents exposes the stream, and dismiss is the only way to push
 * Dismiss.
 */
package app.torretix.navigation

import app.result.EventRelay
import io.reactivex.Observable

class ReportEventBus {

    private val events = EventRelay<ReportEvent>()

    fun observeEvents(): Observable<ReportEvent> = events.hide()

    fun dismiss() {
        events.accept(ReportEvent.Dismiss)
    }

}
