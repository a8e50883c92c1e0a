package com.aldenor.app.tracking

import app.camera4.AnalyticsScreen

/** The first-ride funnel's steps as the how-to guide reports them: opened, closed, gone through. */
class RegistrationTracker : AnalyticsScreen() {
    override val screenName: String = "Registration"

    fun startElvoZo() = trackEvent("How To Started")

    fun fragmentClosed() = trackEvent("How To Closed")

    fun trackCompletionForFlow() = trackEvent("How To Completed")
}
