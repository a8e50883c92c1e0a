/*
 * Closed set of ride action states; two states carry an optional styled price label, and one also
 * has a doNotDisplayPreAuth flag defaulting to false.
 */
package com.aldenor.shell.model

import android.text.SpannableString

sealed class RideActionEvent {
    data object ReservationStarting : RideActionEvent()
    data class RideStarting(
        val priceLabel: SpannableString?,
    ) : RideActionEvent()
    data object CancelingReservation : RideActionEvent()
    data class DalriTecStarting(
        val priceLabel: SpannableString?,
        val doNotDisplayPreAuth: Boolean = false,
    ) : RideActionEvent()
    data object LoadingFinished : RideActionEvent()
}
