/*
 * Groups a customer location, vehicle id and a nested pricing id, all required.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Location

data class StartReservationDTO(
    val customerLocation: Location,
    val vehicleId: String,
    val pricing: PricingDTO,
) {
    data class PricingDTO(val id: String)
}
