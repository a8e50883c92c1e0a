package app.analytics

import app.camera4.AnalyticsScreen

// Screen: "Display"
// No listeners
class DisplayAnalytics : AnalyticsScreen() {
    /**
     * Fixed screen name; this screen defines no events of its own.
     */
    override val screenName: String
        get() = "Display"
}
