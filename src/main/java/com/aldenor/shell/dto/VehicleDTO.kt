/*
 * Turns a JSON vehicle record into the Vehicle model, returning null when id, battery level or
 * coordinates are missing and filling defaults elsewhere.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.Vehicle

/**
 * An absent hasHelmetBox becomes false, while code, zoneId, hasHelmet and currentRangeMeters have
 * no default, so a missing key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class VehicleDTO (
    val id: String?,
    val batteryLevel: Int?,
    val lat: Double?,
    val lng: Double?,
    val code: Int,
    val isRentable: Boolean?,
    val iotVendor: String?,
    val zoneId: String,
    val vehicleType: String?,
    val hasHelmetBox: Boolean = false,
    val hasHelmet: Boolean,
    val licencePlate: String?,
    val currentRangeMeters: Double
) {
    /**
     * Several vendor strings share VALSARO; any unlisted or null vendor maps to UNKNOWN.
     */
    private fun toIotVendor(iotVendor: String?): Vehicle.IotVendor = when (iotVendor) {
        "okai" -> Vehicle.IotVendor.OKAI
        "valsaro_g3" -> Vehicle.IotVendor.VALSARO
        "omni" -> Vehicle.IotVendor.VALSARO
        "valsaro" -> Vehicle.IotVendor.VALSARO
        "commodule" -> Vehicle.IotVendor.VALSARO
        else -> Vehicle.IotVendor.UNKNOWN
    }

    /**
     * Uses the id argument, not the id field.
     */
    fun toVehicle(id: String?): Vehicle? {
        if (id == null || batteryLevel == null || lat == null || lng == null) return null

        // A null isRentable becomes false, and a null plate falls back to the code, so code 412
        // gives "412".
        return Vehicle(
            id,
            batteryLevel,
            lat,
            lng,
            code,
            isRentable ?: false,
            toIotVendor(iotVendor),
            zoneId,
            parseVehicleType(vehicleType),
            0,
            hasHelmetBox,
            hasHelmet,
            licencePlate ?: code.toString(),
            currentRangeMeters
        )
    }

    companion object {
        /**
         * Only the exact lowercase "ebicycle" gives EBIKE; null or anything else gives SCOOTER.
         */
        fun parseVehicleType(value: String?) : Vehicle.Type =
            if (value == "ebicycle") Vehicle.Type.EBIKE else Vehicle.Type.SCOOTER

    }
}
