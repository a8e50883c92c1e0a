/*
 * Immutable data pairing a parking spot id with its zone and location.
 */
package com.aldenor.parking.model

import androidx.annotation.Keep
import com.aldenor.shell.model.Location

@Keep
data class ParkingSpotConfig(
    val id: String,
    val rootZoneId: String,
    val location: Location,
)
