package com.aldenor.app.tracking

/** Sign-up events that the fraud check and the location explanation screen report. */
interface PaymentTracker2 {
    fun trackFraudScore(riskScore: Int)
    fun trackLocationPermissionRequested()
    fun trackLocationPermissionAlreadyGranted()
}
