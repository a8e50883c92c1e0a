package app.tracking

import com.jakewharton.rxrelay2.PublishRelay

/**
 * Single shared relay that all tracking events flow through.
 */
object EventSubjectHolder {

    /**
     * Relay that emits the tracking events.
     */
    val events = PublishRelay.create<TrackingEvent>()
}
