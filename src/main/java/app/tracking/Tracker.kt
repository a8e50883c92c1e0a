package app.tracking

import app.camera4.AnalyticsScreen
import app.galvaren.tracking.GalvaRenTracker

/**
 * The help and safety screen's events.
 */
class Tracker : AnalyticsScreen(), GalvaRenTracker {

    override val screenName: String = "Help and Safety"

    fun trackHelpCenter() {
        track("Help Center Clicked")
    }

    override fun trackScreenViewed() {
        track("Beginner Mode Viewed")
    }
}
