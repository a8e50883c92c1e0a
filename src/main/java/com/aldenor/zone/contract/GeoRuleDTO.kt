/*
 * Describes one geo rule as read from JSON: an id and type, plus an attributes block holding
 * required strings, optional bounds and value, and optional vehicle types whose JSON names map
 * onto the app's vehicle model.
 */
package com.aldenor.zone.contract

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Vehicle

@JsonClass(generateAdapter = true)
data class GeoRuleDTO(
    val id: String,
    val type: String,
    val attributes: Attributes
) {

    companion object

    @JsonClass(generateAdapter = false)
    enum class RuleVehicleType {
        @Json(name = "escooter")
        SCOOTER,

        @Json(name = "emoped")
        MOPED,

        @Json(name = "ebicycle")
        BIKE;

        /**
         * Mopeds have no matching domain type here and become UNKNOWN, while BIKE maps to EBIKE.
         */
        fun toDomainModel(): Vehicle.Type = when (this) {
            SCOOTER -> Vehicle.Type.SCOOTER
            BIKE -> Vehicle.Type.EBIKE
            MOPED -> Vehicle.Type.UNKNOWN
        }
    }

    @JsonClass(generateAdapter = true)
    data class Attributes(
        val geometryId: String,
        val rootZoneId: String,
        val name: String,
        val spec: String,
        val unit: String,
        val createdAt: String,
        val updatedAt: String,
        val minimum: Int?,
        val maximum: Int?,
        val vehicleTypes: List<RuleVehicleType>?,
        val value: String?
    ) {
        /**
         * Returns null, not an empty list, when the JSON had no vehicle types.
         */
        fun toDomainVehicleTypes(): List<Vehicle.Type>? = vehicleTypes?.map { it.toDomainModel() }
    }
}
