package com.aldenor.app.tracking

/** Sign-up events that the fraud check, the location explanation screen and the card input report. */
interface SignUpTracker {
    fun trackFraudScore(riskScore: Int)
    fun trackLocationPermissionRequested()
    fun trackLocationPermissionAlreadyGranted()
    fun trackEvent(event: SignUpEvent)
}
