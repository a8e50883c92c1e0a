package analytics

/**
 * A value object representing an analytics event.
 */
data class Event(
    // Event Info
    val eventType: String,
    val eventProperties: Map<String, Any>?,

    // User specific
    val userProperties: Map<String, Any>?,
    val groups: Map<String, Any>?,

    // Group(s) specific
    var groupProperties: Map<String, Any>?
)
