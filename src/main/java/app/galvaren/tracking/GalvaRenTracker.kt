package app.galvaren.tracking

/**
 * Tracks the beginner mode toggle being shown.
 */
interface GalvaRenTracker {
    fun trackScreenViewed()
}
