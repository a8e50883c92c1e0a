/*
 * Maps the wire names escooter, emoped and ebicycle onto enum values and converts each to its
 * Vehicle.Type counterpart.
 */
package com.aldenor.shell.dto

import com.aldenor.shell.model.Vehicle
import com.squareup.moshi.Json

enum class VehicleType {
    @Json(name = "escooter") SCOOTER,
    @Json(name = "emoped") MOPED,
    @Json(name = "ebicycle") BIKE;

    fun toDomainModel(): Vehicle.Type = when (this) {
        SCOOTER -> Vehicle.Type.SCOOTER
        MOPED -> Vehicle.Type.MOPED
        BIKE -> Vehicle.Type.EBIKE
    }
}
