/*
 * Models a ride-end response with a data block and optional included items, and toModel flattens
 * it into EndRideData by mapping cost fields and a parking decision string onto model types.
 */
package com.aldenor.shell.dto

import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.ParkingRecognitionDecision
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndRideResponseDTO(
    val data: RideDataDTO,
    val included: List<RideResponseIncludeDTO>?
) {
    /**
     * Exact, case-sensitive match: null or any other string, such as "GoodParking", gives
     * NOT_AVAILABLE instead of failing.
     */
    private fun parseParkingRecognitionDecision(value: String?): ParkingRecognitionDecision {
        return when (value) {
            "goodParking" -> ParkingRecognitionDecision.GOOD_PARKING
            "improvableParking" -> ParkingRecognitionDecision.IMPROVABLE_PARKING
            "insufficientParkingInformation" -> ParkingRecognitionDecision.INSUFFICIENT_PARKING_INFORMATION
            else -> ParkingRecognitionDecision.NOT_AVAILABLE
        }
    }

    /**
     * Safe calls mean a missing cost or total yields null amounts and currencies; the ended-reason
     * flag is true only for "PROBLEM_STARTING_RIDE".
     */
    fun toModel(): EndRideData {
        return EndRideData(
            data.id,
            data.attributes.rideDurationMin.toMinutesOrZero(),
            data.attributes.vehicle.vehicleCode,
            data.attributes.endedReason == "PROBLEM_STARTING_RIDE",
            EndRideData.PriraLio(
                data.attributes.cost?.total?.amount,
                data.attributes.cost?.total?.currency,
                data.attributes.cost?.tierBalanceUsage?.amount,
                data.attributes.cost?.tierBalanceUsage?.currency
            ),
            parseParkingRecognitionDecision(data.attributes.parkingRecognitionDecision)
        )
    }
}
