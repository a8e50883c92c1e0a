package intercom

/**
 * Tracks where the support chat was opened from.
 */
interface IntercomTrackerContract {
    fun trackSource(intercomTrackingSource: IntercomTrackingSource)
}
