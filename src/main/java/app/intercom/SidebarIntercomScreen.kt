/*
 * Analytics screen named Sidebar that turns Intercom login outcomes and messenger-opening sources
 * into tracked events. A failure event carries the SDK error code, the message prefixed with
 * "Cause: " and whether a user hash was available. A main-page view event carries the source
 * string.
 */
package app.intercom

import app.camera4.AnalyticsScreen
import intercom.IntercomTrackerContract
import intercom.IntercomTrackingSource

class SidebarIntercomScreen : AnalyticsScreen(), IntercomStatusListener, IntercomTrackerContract {

    override val screenName = "Sidebar"

    override fun onConnectSuccess() {
        trackEvent("Connect Intercom Successfully")
    }

    override fun onConnectFailure(errorCode: Int, errorMessage: String, containHash: Boolean) {
        trackEvent("Connect Intercom Unsuccessfully") {
            putExtra("error_code", errorCode)
            putExtra("error_message", "Cause: $errorMessage")
            putExtra("hash_available", containHash)
        }
    }

    override fun trackSource(intercomTrackingSource: IntercomTrackingSource) {
        trackEvent("Intercom Main Page Viewed") {
            putExtra("source", intercomTrackingSource.source)
        }
    }
}
