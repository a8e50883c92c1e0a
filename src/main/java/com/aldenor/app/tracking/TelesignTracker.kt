package com.aldenor.app.tracking

/** Events of the phone number fraud check. */
interface TelesignTracker {
    fun trackFraudulentNumber(riskScore: Int)
    fun trackRegistrationBlocked()
}
