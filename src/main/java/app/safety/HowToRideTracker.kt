/*
 * Records How To Ride viewed, cancelled and completed events under the Registration analytics
 * screen.
 */
package app.safety

import app.camera4.AnalyticsScreen

class HowToRideTracker : AnalyticsScreen() {
    override val screenName: String = "Registration"

    fun trackRideViewed() =
        track("How To Ride Viewed")

    fun trackRideCancelled() =
        track("How To Ride Cancelled")

    fun trackRideCompleted() =
        track("How To Ride Completed")
}
