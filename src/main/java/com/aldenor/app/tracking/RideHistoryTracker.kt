package com.aldenor.app.tracking

import app.camera4.AnalyticsScreen

/** The ride history's events: a past ride tapped to see its invoice. */
class RideHistoryTracker : AnalyticsScreen() {
    override val screenName: String = "Ride History"

    fun select(vehicleCode: String) = trackEvent("Ride History Item Selected") {
        putExtra("vehicle_code", vehicleCode)
    }
}
