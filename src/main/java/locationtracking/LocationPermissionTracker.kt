package locationtracking

import app.camera4.AnalyticsScreen

/**
 * The location permission screen's analytics events; each carries whether onboarding (the
 * seasonal flow) was on when the screen opened.
 */
class LocationPermissionTracker : AnalyticsScreen() {

    override val screenName: String = "Location Permission"

    private var isSeasonal = false

    fun setSeasonalStatus(isSeasonal: Boolean) {
        this.isSeasonal = isSeasonal
    }

    fun trackSeasonalStatusApplied() = track("Seasonal Status Applied") { putExtra("seasonal", isSeasonal) }

    fun trackPermissionDenied() = track("Permission Denied") { putExtra("seasonal", isSeasonal) }

    fun trackLocationFetched() = track("Location Fetched") { putExtra("seasonal", isSeasonal) }
}
