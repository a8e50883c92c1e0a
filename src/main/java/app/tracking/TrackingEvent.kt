/*
 * Pairs an event name with its string properties; equality compares both.
 */
package app.tracking

data class TrackingEvent(
    val eventName: String,
    val properties: Map<String, String>
)
