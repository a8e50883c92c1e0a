/*
 * Holds a started ride's parsed JSON data: its id, its attributes and optional relationships.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Moshi generates this adapter; a missing id or attributes fails parsing, while a missing
 * relationships becomes null.
 */
@JsonClass(generateAdapter = true)
data class StartRideDataDTO(
    val id: String,
    val attributes: StartRideAttributes,
    val relationships: Relationships?
) {
    /**
     * The Moshi instance needs a DateTime adapter registered to parse the time fields.
     */
    @JsonClass(generateAdapter = true)
    data class StartRideAttributes(
        override val rideDurationMin: Int?,
        override val cost: BaseRideAttributes.Cost?,
        override val state: String,
        override val vehicle: BaseRideAttributes.Vehicle,
        override val groupId: String,
        override val startedAt: DateTime,
        override val endedReason: String?,
        override val reservationStartedAt: DateTime?,
        override val reservationExpiresAt: DateTime?
    ) : BaseRideAttributes
}
