package com.aldenor.app.tracking

/** Sign-up events that the fraud check, the location explanation screen and the card input report. */
interface PaymentTracker2 {
    fun trackFraudScore(riskScore: Int)
    fun trackLocationPermissionRequested()
    fun trackLocationPermissionAlreadyGranted()
    fun trackEvent(event: SignUpEvent)
}
