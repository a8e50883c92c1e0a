package com.aldenor.app.tracking

import app.camera4.AnalyticsScreen
import com.aldenor.app.model.Vehicle

/** The map's rental events: the how-to shown before a rental starts. */
class RentalTracker : AnalyticsScreen() {
    override val screenName: String = "Rental"

    /** fromNavigation: the how-to was opened from route navigation's start button. */
    fun trackHowToShown(vehicle: Vehicle, fromNavigation: Boolean = false) = trackEvent("How To Shown") {
        putExtra("vehicle_id", vehicle.id)
        putExtra("vehicle_type", vehicle.type.name)
        putExtra("from_navigation", fromNavigation)
    }
}
