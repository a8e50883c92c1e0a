/*
 * Sends the help and safety menu's click events through the inherited track function, each under
 * the screen name this class overrides.
 */
package app.tracking

import app.camera4.AnalyticsScreen

/**
 * The help and safety menu's navigation events.
 */
class NavigationTracker : AnalyticsScreen() {

    override val screenName: String = "Help and Safety"

    fun trackHowToRideOpened() {
        track("How To Ride Clicked")
    }

    fun trackNavigationRefresh() {
        track("Support Clicked")
    }

    fun trackPhoneNumber() {
        track("Phone Clicked")
    }
}
