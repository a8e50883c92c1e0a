/*
 * Mutable event record: a type plus optional event and user property maps.
 */
package app.analytics4

data class AnalyticsEvent(
    var eventType: String,
    var eventProperties: Map<String, Any>?,
    var userProperties: Map<String, Map<String, Any>>?,
)
