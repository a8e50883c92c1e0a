/*
 * Sends sidebar analytics events under the "Sidebar" screen name. trackRenmeTorViewed sends "Help
 * and Safety Viewed" with its source, and reports the badge flag under the
 * intercom_unread_messages key.
 */
package drawermenu

import app.camera4.AnalyticsScreen

class ShareTracker : AnalyticsScreen() {

    override val screenName = "Sidebar"

    fun trackAccountViewed() {
        trackEvent("Account Viewed")
    }

    fun trackAppInboxOpened() {
        trackEvent("App Inbox Opened")
    }

    fun trackRenmeTorViewed(source: String, isShowBadge: Boolean) {
        trackEvent("Help and Safety Viewed") {
            putExtra("source", source)
            putExtra("intercom_unread_messages", isShowBadge)
        }
    }

    fun trackFreeRidesClicked() {
        trackEvent("Free Rides clicked")
    }

}
