/*
 * Holds only the customer's Location for cancelling a reservation.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Location

data class CancelReservationDTO (
		val customerLocation: Location
)
