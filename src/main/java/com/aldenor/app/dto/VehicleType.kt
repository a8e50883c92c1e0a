/*
 * Lists vehicle kinds under their Moshi JSON names and maps each onto the domain Vehicle.Type.
 */
package com.aldenor.app.dto

import com.squareup.moshi.Json
import com.aldenor.app.model.Vehicle

enum class VehicleType {
    @Json(name = "escooter")
    SCOOTER,

    @Json(name = "emoped")
    MOPED,

    @Json(name = "ebicycle")
    BIKE;

    fun toDomainModel(): Vehicle.Type {
        // This when is exhaustive, so a new constant will not compile until it is mapped.
        return when (this) {
            SCOOTER -> Vehicle.Type.SCOOTER
            MOPED -> Vehicle.Type.MOPED
            BIKE -> Vehicle.Type.EBIKE
        }
    }
}
