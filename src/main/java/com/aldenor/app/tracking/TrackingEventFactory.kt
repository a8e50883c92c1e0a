package com.aldenor.app.tracking

import app.auth3.AuthRepository

/** The events that the payment screens hand to [SignUpTracker.trackEvent]. */
object TrackingEventFactory {

    /** The rider's sign up, which the first payment method ends: with the signed in rider's id. */
    fun create(authentication: AuthRepository) = SignUpEvent(authentication.getUserId())
}

class SignUpEvent(val userId: String?)
