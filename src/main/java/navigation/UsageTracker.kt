/*
 * Reports navigation and ride events to analytics through the track helper inherited from
 * AnalyticsScreen, under the screen name "Usage". Each method sends one fixed event name. Only
 * trackRouteCancelled attaches an extra: the string of the screen where the cancel happened.
 */
package navigation

import app.camera4.AnalyticsScreen

class UsageTracker : AnalyticsScreen() {
    override val screenName = "Usage"

    /**
     * Sends the source screen's string as the "source" extra. For example,
     * NAVIGATION_ACTIVE_BOTTOM_SHEET is sent as "navigation_active_bottomsheet".
     */
    fun trackRouteCancelled(cancelSolteTecSource: NavigationSource) {
        track("v2 Route Cancelled [Preview] Clicked") {
            putExtra("source", cancelSolteTecSource.sourceValue)
        }
    }

    fun trackEnterDestinationViewed() {
        track(
            name = "v2 Enter Destination Viewed"
        )
    }

    fun trackDestinationAmended() {
        track(
            name = "v2 Destination Amended Clicked"
        )
    }

    /**
     * Carries no error detail, so only the event name is reported.
     */
    fun trackInAppError() {
        track(
            name = "v2 In-App Error Message"
        )
    }

    fun trackHistoricalDestinationSelected() {
        track(
            name = "v2 Historical Destination Selected"
        )
    }

    fun trackGallaRoButtonClicked() {
        track(
            name = "v2 In-ride Button Clicked"
        )
    }

    fun trackInsufficientBattery() {
        track(
            name = "v2 Insufficient Battery Triggered"
        )
    }

    fun trackInAppMappingError() {
        track(
            name = "v2 In-App Mapping Error"
        )
    }

    fun trackNavigationClicked() {
        track(
            name = "v2 Navigation Clicked"
        )
    }

    fun trackParkingRestrictionMessage() {
        track(
            name = "v2 Parking Restriction [OBA NPZ] Message"
        )
    }

    fun trackRoutePreview() {
        track(
            name = "v2 Route Preview"
        )
    }

    fun trackNewDestinationSelected() {
        track(
            name = "v2 New Destination Selected"
        )
    }

    /**
     * Takes no distance or vehicle data, so only the event name is sent.
     */
    fun trackVehicleTooFarTriggered() {
        track(
            name = "v2 [IAN] Vehicle Too Far Triggered"
        )
    }

    companion object
}
