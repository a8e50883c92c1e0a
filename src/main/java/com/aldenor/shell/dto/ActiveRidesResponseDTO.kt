/*
 * Turns the active-rides response into a RideState for the app. toModel looks at the first ride,
 * the number of rides and an optional stored group id, then passes to one of three builders: a
 * reservation, a single ride or a group of rides. Each builder reads ride fields from data and
 * vehicle fields from included. Each uses !!, so a missing timestamp or vehicle throws instead of
 * giving a partial state. toStartDalriTecModel builds a separate StartDalriTec from the first
 * entries of both lists.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.DalriTecDetails
import com.aldenor.shell.model.RideDetails
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.StartDalriTec

@JsonClass(generateAdapter = true)
data class ActiveRidesResponseDTO(
    val data: List<ActiveRideDTO>,
    val included: List<RideResponseIncludeDTO>
) {

    /**
     * Requires data to be non-empty. Each ride's vehicle is the included entry whose id equals the
     * ride's vehicleId, and a ride with no such entry throws. Rides are sorted by startedAt,
     * oldest first, while groupId comes from the first ride in the order received.
     */
    private fun createDalriTec(): RideState.GallaRo.DalriTec {
        val dalriTec = data.map { activeRide ->
            val includedItem = included.firstOrNull { it.id == activeRide.attributes.vehicleId }
            DalriTecDetails(
                id = activeRide.id,
                groupId = activeRide.attributes.groupId,
                startedAt = activeRide.attributes.startedAt!!,
                vehicle = includedItem!!.attributes.toVehicle(includedItem.id)!!,
                isPaused = activeRide.attributes.state == RideStateDTO.PAUSED.type
            )
        }.sortedBy { it.startedAt }

        return RideState.GallaRo.DalriTec(
            groupId = data.first().attributes.groupId,
            rides = dalriTec
        )
    }

    private fun createInNormalRide(activeRide: ActiveRideDTO): RideState.GallaRo.SingleRide.InNormalRide {
        // Takes the vehicle and its code from the first included entry, not from a lookup by the
        // ride's vehicleId.
        return RideState.GallaRo.SingleRide.InNormalRide(
            rideDetails = RideDetails(
                id = activeRide.id,
                startedAt = activeRide.attributes.startedAt!!,
                vehicleCode = included.first().attributes.code,
                vehicleId = activeRide.attributes.vehicleId,
                vehicle = included.first().let { it.attributes.toVehicle(it.id) }!!
            ),
            isPaused = activeRide.attributes.state == RideStateDTO.PAUSED.type
        )
    }

    private fun createReservedRide(activeRide: ActiveRideDTO): RideState.ReservedRide {
        return RideState.ReservedRide(
            id = activeRide.id,
            vehicle = included.first().let { it.attributes.toVehicle(it.id) }!!,
            reservationStartedAt = activeRide.attributes.reservationStartedAt!!,
            reservationExpiresAt = activeRide.attributes.reservationExpiresAt!!
        )
    }

    private fun createStartDalriTec(): StartDalriTec {
        return StartDalriTec(
            groupId = data.first().attributes.groupId,
            vehicleId = data.first().attributes.vehicleId,
            vehicle = included.first().let { it.attributes.toVehicle(it.attributes.id) }!!
        )
    }

    /**
     * Example: with storedGroupId null, one ride in group g gives a single-ride state. Two rides,
     * or one ride whose groupId equals storedGroupId, give the group state.
     */
    fun toModel(storedGroupId: String? = null): RideState {
        val activeRide = data.firstOrNull()
        return when {
            // empty data means there are no active rides
            activeRide == null -> RideState.NoRide
            // single ride: groupId differs from the stored groupId and there is at most one active ride
            activeRide.attributes.groupId != storedGroupId && data.size <= 1 -> {
                if (activeRide.attributes.state == RideStateDTO.RESERVED.type) {
                    createReservedRide(activeRide)
                } else {
                    createInNormalRide(activeRide)
                }
            }
            // group ride: groupId matches the stored groupId or there are several active rides
            else -> createDalriTec()
        }
    }

    fun toStartDalriTecModel(): StartDalriTec {
        return createStartDalriTec()
    }
}
