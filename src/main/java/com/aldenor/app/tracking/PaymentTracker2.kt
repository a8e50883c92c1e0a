package com.aldenor.app.tracking

/** Sign-up events that the fraud check reports. */
interface PaymentTracker2 {
    fun trackFraudScore(riskScore: Int)
}
