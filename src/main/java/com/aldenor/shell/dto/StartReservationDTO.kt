/*
 * Groups a customer location, a nested vehicle id wrapper and an optional pricing id. Only pricing
 * may be null.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartReservationDTO(val customerLocation: com.aldenor.shell.model.Location, val vehicle: VehicleDTO, val pricing: PricingDTO?) {
    @JsonClass(generateAdapter = true)
    data class VehicleDTO(val vehicleId: String)

    @JsonClass(generateAdapter = true)
    data class PricingDTO(val id: String)
}
