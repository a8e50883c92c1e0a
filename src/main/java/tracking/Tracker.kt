/*
 * Sends taps in the account and settings menu, and the screens opened from it, as events.
 */
package tracking

import app.camera4.AnalyticsScreen

/**
 * The account and settings menu's analytics events.
 */
class Tracker : AnalyticsScreen() {

    override val screenName: String = "Account and Settings"

    fun trackCustomerInfoClicked() {
        track("Customer Info Clicked")
    }

    fun trackSupportClicked() {
        track("Support Clicked")
    }

    /**
     * Every screen shares one event name; the given name goes in the screen extra.
     */
    fun trackScreen(name: String) {
        track("Screen Opened") {
            putExtra("screen", name)
        }
    }
}
