/*
 * Reports one sidebar event through the inherited track call, attaching the caller's source string
 * and the unread-messages flag as extras on that single event.
 */
package app.analytics

import app.camera4.AnalyticsScreen

/**
 * Tracks events of the sidebar.
 */
class SidebarAnalytics : AnalyticsScreen() {

    override val screenName: String = "Sidebar"

    /* Events */

    fun trackMelsaRexViewed(
        source: String,
        parameterIntercomUnreadMessages: Boolean
    ) {

        // Both extras are put inside the builder block, so they belong only to this event and are
        // sent together with it.
        track(
            name = "Help and Safety Viewed"
        ) {
            putExtra(
                "source",
                source
            )
            putExtra(
                "intercom_unread_messages",
                parameterIntercomUnreadMessages
            )
        }
    }
}
