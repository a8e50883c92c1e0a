/*
 * Sends sidebar analytics events for a call-support click and for a contact-tier view, which
 * carries its source as an extra.
 */
package contact.support

import app.camera4.AnalyticsScreen
import domain.CustomerSupportTracker

class SidebarTracker: AnalyticsScreen(), CustomerSupportTracker {

    override val screenName: String = "Sidebar"

    fun trackCallSupportClicked() {
        track("Call Support Clicked")
    }

    override fun trackContactTierViewed(source: String) {
        track("Contact Tier Viewed") {
            putExtra("source", source)
        }
    }
}
