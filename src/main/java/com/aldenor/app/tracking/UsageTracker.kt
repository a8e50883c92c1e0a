package com.aldenor.app.tracking

import app.camera4.AnalyticsScreen
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.map.howto.HowToViewModel

/** The how-to guide's usage events (the guide seen, a ride started from it, the safety guide ending the ride) and the issue report's cancel. */
class UsageTracker : AnalyticsScreen() {
    override val screenName: String = "Usage"

    fun howToViewed(style: HowToViewModel.PresentationStyle) =
        trackEvent("How To Viewed") { putExtra("presentation", style.name) }

    fun startedRide(vehicle: Vehicle?) =
        trackEvent("How To Ride Started") { vehicle?.let { putExtra("vehicle_type", it.type.toRawValue()) } }

    fun endRide() = trackEvent("How To Safety Finished")

    /** The issue report closed from its QR scan, no vehicle scanned. */
    fun trackCancelled() = trackEvent("Issue Report Cancelled")
}
