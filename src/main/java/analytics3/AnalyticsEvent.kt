/*
 * Immutable record of one tracked analytics event with its elapsed-realtime timestamp.
 */
package analytics3

data class AnalyticsEvent(
    val type: String,
    val title: String,
    val body: String,
    val timestamp: Long
)
