package com.aldenor.legacy.contract.tracking

/**
 * The sign-up funnel's analytics events.
 */
interface RegistrationTracker {
    fun trackSignUp(userId: String?)
    fun trackTermsAndConditionsAccepted()
    fun trackRegistrationCompleted()
}
