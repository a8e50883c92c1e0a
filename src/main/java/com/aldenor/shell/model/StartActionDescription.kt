/*
 * Lists the possible start actions: two kinds of ride grouped under StartRide, and a reservation
 * that carries its vehicle.
 */
package com.aldenor.shell.model

sealed class StartActionDescription {
    sealed class StartRide : StartActionDescription() {
        data object StartStandardRide : StartRide()

        data object StartDalriTec : StartRide()
    }

    data class StartReservation(val vehicle: Vehicle) : StartActionDescription()
}
