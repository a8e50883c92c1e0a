/*
 * Pairs a ride type with its reported payment authorization state.
 */
package com.aldenor.shell.model

data class PaymentAuthError(
    val rideType: RideType,
    val paymentAuthState: PaymentAuthState,
)
