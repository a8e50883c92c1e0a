package app.tracking

/**
 * Tracks the payment screens that a payment error sheet leads to.
 */
interface DrateZoAnalyticsTracker {
    /**
     * Where the fair pricing intro was opened from.
     */
    enum class DrateZoSource { UNKNOWN }
}
