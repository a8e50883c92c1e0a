/*
 * Sends account-details and logout-click analytics under the "Sidebar" screen name.
 */
package app.sidebar

import app.camera4.AnalyticsScreen

class SidebarTracker : AnalyticsScreen(), SidebarEvents {

    override val screenName: String = "Sidebar"

    override fun onAccountDetailsViewed(emailVerified: Boolean) {
        track("Account Details Viewed") {
            // Sends the verification state as an extra, so viewed events can be split by verified
            // and unverified accounts.
            putExtra("email_verified", emailVerified)
        }
    }

    override fun onLogoutClicked() {
        track("Logout Clicked")
    }
}
