/*
 * Holds a parsed ride response and maps it to a RideState: a reservation, or an ongoing ride that
 * may be paused.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.RideDetails
import com.aldenor.shell.model.RideState

/**
 * Data transfer object for the ride response
 */
@JsonClass(generateAdapter = true)
data class RentalResponseDTO(
    val data: RideDataDTO,
    val included: List<RideResponseIncludeDTO>?
) {

    /**
     * Throws if included is null or empty. Only the first included entry supplies the vehicle, and
     * a null conversion result also throws.
     */
    fun toModel(): RideState {
        return when (data.attributes.state) {
            RideStateDTO.RESERVED.type -> RideState.ReservedRide(
                data.id,
                included!!.first().let { it.attributes.toVehicle(it.id) }!!,
                data.attributes.reservationStartedAt!!,
                data.attributes.reservationExpiresAt!!
            )
            else -> {
                // Every state except RESERVED lands here, including unknown strings. startedAt
                // must be set, and the paused flag is true only for the PAUSED type.
                RideState.GallaRo.SingleRide.InNormalRide(
                    RideDetails(
                        data.id,
                        data.attributes.startedAt!!,
                        data.attributes.vehicle.vehicleCode,
                        data.attributes.vehicle.vehicleId,
                        included!!.first().let { it.attributes.toVehicle(it.id) }!!
                    ),
                    data.attributes.state == RideStateDTO.PAUSED.type
                )
            }
        }
    }
}
