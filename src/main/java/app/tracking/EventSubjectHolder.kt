package app.tracking

import nh.c_2

/**
 * Single shared relay that all tracking events flow through.
 */
object EventSubjectHolder {

    /**
     * Relay that emits the tracking events.
     */
    val events = c_2.f<TrackingEvent>()
}
