/*
 * Defines event tracking in which an optional block fills the event and the once flag asks for
 * duplicate suppression by name.
 */
package ok

import analytics2.AnalyticsEvent

interface Tracker {
    fun track(block: (AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String)
    fun setSeason(season: String)
}
