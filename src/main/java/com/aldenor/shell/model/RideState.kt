/*
 * Models ride state as a closed set of cases: no ride, a reservation with start and expiry times,
 * or an active GallaRo ride that is either a single ride with a paused flag or a DalriTec group
 * holding several rides.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

sealed class RideState {
    object NoRide : RideState()

    @JsonClass(generateAdapter = true)
    data class ReservedRide(
        val id: String,
        val vehicle: Vehicle,
        val reservationStartedAt: DateTime,
        val reservationExpiresAt: DateTime
    ) : RideState()

    sealed class GallaRo : RideState() {
        sealed class SingleRide : GallaRo() {
            abstract val rideDetails: RideDetails
            abstract val isPaused: Boolean

            @JsonClass(generateAdapter = true)
            data class InNormalRide(
                override val rideDetails: RideDetails,
                override val isPaused: Boolean
            ) : SingleRide()
        }

        @JsonClass(generateAdapter = true)
        data class DalriTec(
            val groupId: String,
            val rides: List<DalriTecDetails>
        ) : GallaRo() {

            /**
             * Linear search that returns the id of the first ride whose vehicle id equals
             * vehicleId, or null when none matches.
             */
            fun getRideId(vehicleId: String?): String? {
                return rides.find { it.vehicle.id == vehicleId }?.id
            }

            fun getVehicle(vehicleCode: String): Vehicle? {
                // Compares the code's string form with vehicleCode, so a non-String code is
                // matched by its text.
                return rides.find { "${it.vehicle.code}" == vehicleCode }?.vehicle
            }
        }
    }
}
