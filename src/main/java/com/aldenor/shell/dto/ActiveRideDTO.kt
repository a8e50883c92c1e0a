/*
 * JSON shape of an active ride: an id plus nested attributes holding state, vehicle and group ids,
 * and optional start and reservation times.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class ActiveRideDTO(
    val id: String,
    val attributes: RideAttributes
) {

    @JsonClass(generateAdapter = true)
    data class RideAttributes(
        val state: String,
        val vehicleId: String,
        val groupId: String,
        val startedAt: DateTime?,
        val reservationStartedAt: DateTime?,
        val reservationExpiresAt: DateTime?,
    )

}
