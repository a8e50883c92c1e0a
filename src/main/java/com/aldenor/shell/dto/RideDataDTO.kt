/*
 * Describes one ride record: an id, attribute values that implement BaseRideAttributes, optional
 * relationships, and the factor for converting minutes to seconds.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Data transfer object for the ride data
 */
@JsonClass(generateAdapter = true)
data class RideDataDTO(
    val id: String,
    val attributes: RideAttributes,
    val relationships: Relationships?
) {

    /**
     * Only state and vehicle are required and all other fields may be null.
     * parkingRecognitionDecision is the one field not overriding BaseRideAttributes.
     */
    @JsonClass(generateAdapter = true)
    data class RideAttributes(
        override val rideDurationMin: Int?,
        override val cost: BaseRideAttributes.Cost?,
        override val state: String,
        override val vehicle: BaseRideAttributes.Vehicle,
        override val groupId: String?,
        override val startedAt: DateTime?,
        override val endedReason: String?,
        override val reservationStartedAt: DateTime?,
        override val reservationExpiresAt: DateTime?,
        val parkingRecognitionDecision: String?
    ) : BaseRideAttributes

    companion object {
        const val MINUTE_SECOND_MULTIPLIER = 60
    }
}
