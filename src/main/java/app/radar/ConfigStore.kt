package app.radar

import app.camera4.AnalyticsScreen

/** The radar's tracker: the radar push notifiers report whether the radar found a vehicle. */
class ConfigStore : AnalyticsScreen() {
    override val screenName: String = "Radar"

    fun trackRadarStatus(status: String) {
        trackEvent("Radar Status") { putExtra("status", status) }
    }
}
