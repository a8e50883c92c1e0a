package navigation

import analytics.AnalyticsScreen

class UsageTracker : AnalyticsScreen() {
    override fun categoryName() = "Usage"

    /**
     * Sends the source's sourceValue under "source", so renaming an enum constant leaves the
     * reported data unchanged.
     */
    fun trackRouteCancelled(cancelSolteTecSource: NavigationSource) {
        track("v2 Route Cancelled [Preview] Clicked") {
            property("source", cancelSolteTecSource.sourceValue)
        }
    }

    /**
     * Event names here are the exact strings reported; changing one starts a new event series
     * instead of continuing the old.
     */
    fun trackEnterDestinationViewed() {
        track(
            eventName = "v2 Enter Destination Viewed"
        )
    }

    fun trackDestinationAmended() {
        track(
            eventName = "v2 Destination Amended Clicked"
        )
    }

    fun trackInAppError() {
        track(
            eventName = "v2 In-App Error Message"
        )
    }

    fun trackHistoricalDestinationSelected() {
        track(
            eventName = "v2 Historical Destination Selected"
        )
    }

    fun trackGallaRoButtonClicked() {
        track(
            eventName = "v2 In-ride Button Clicked"
        )
    }

    fun trackInsufficientBattery() {
        track(
            eventName = "v2 Insufficient Battery Triggered"
        )
    }

    fun trackInAppMappingError() {
        track(
            eventName = "v2 In-App Mapping Error"
        )
    }

    fun trackNavigationClicked() {
        track(
            eventName = "v2 Navigation Clicked"
        )
    }

    fun trackParkingRestrictionMessage() {
        track(
            eventName = "v2 Parking Restriction [OBA NPZ] Message"
        )
    }

    fun trackRoutePreview() {
        track(
            eventName = "v2 Route Preview"
        )
    }

    fun trackNewDestinationSelected() {
        track(
            eventName = "v2 New Destination Selected"
        )
    }

    fun trackVehicleTooFarTriggered() {
        track(
            eventName = "v2 [IAN] Vehicle Too Far Triggered"
        )
    }

    companion object
}
