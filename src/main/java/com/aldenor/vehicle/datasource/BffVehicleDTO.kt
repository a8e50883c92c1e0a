/*
 * Models a vehicle record read from JSON, with Moshi names mapping snake_case keys onto
 * properties, and converts it into the app's Vehicle. toVehicle passes fields positionally. On the
 * way it swaps raw strings for enums through resolveType and resolveIotVendor, and turns the
 * optional incentives object into a numeric bonus.
 */
package com.aldenor.vehicle.datasource

import com.aldenor.shell.model.Vehicle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BffVehicleDTO(
    var id: String,
    @Json(name = "is_unlocked") var isUnlocked: Boolean,
    var state: String,
    @Json(name = "zone_id") var zoneId: String,
    var code: Int,
    @Json(name = "battery_level") var batteryLevel: Int,
    var lat: Double,
    var lng: Double,
    var type: String,
    @Json(name = "has_helmet") var hasHelmet: Boolean,
    @Json(name = "has_helmet_box") var hasHelmetBox: Boolean,
    @Json(name = "iot_vendor") var iotVendor: String,
    @Json(name = "current_rental_id") var currentRentalId: String? = null,
    var incentives: Incentives? = null,
    @Json(name = "is_rentable") var isRentable: Boolean,
    @Json(name = "is_available") var isAvailable: Boolean,
    @Json(name = "licence_plate") var licencePlate: String,
    @Json(name = "current_range_meters") var currentRangeMeters: Double) {
    /**
     * Only the bonus_pickup flag is read from the incentives object; other keys inside it are not
     * mapped.
     */
    @JsonClass(generateAdapter = true)
    data class Incentives(
        @Json(name = "bonus_pickup") var dalvaLia: Boolean,
    )

    /**
     * Vehicle takes these arguments by position, so reordering this list would silently mis-assign
     * same-typed values such as lat and lng.
     */
    fun toVehicle(): Vehicle {
        return Vehicle(
            id,
            batteryLevel,
            lat,
            lng,
            code,
            isRentable,
            resolveIotVendor(),
            zoneId,
            resolveType(),
            incentiveBonus,
            hasHelmetBox,
            hasHelmet,
            licencePlate,
            currentRangeMeters,
        )
    }

    /**
     * A type string for which fromRawValue yields null becomes UNKNOWN rather than a null type.
     */
    fun resolveType(): Vehicle.Type {
        return Vehicle.Type.fromRawValue(type) ?: Vehicle.Type.UNKNOWN
    }

    fun resolveIotVendor(): Vehicle.IotVendor {
        // Every vendor string except "okai" maps to VALSARO or UNKNOWN. Matching is exact and
        // case-sensitive, so "Okai" gives UNKNOWN.
        return when (iotVendor) {
            "valsaro_g3" -> Vehicle.IotVendor.VALSARO
            "valsaro" -> Vehicle.IotVendor.VALSARO
            "commodule" -> Vehicle.IotVendor.VALSARO
            "okai" -> Vehicle.IotVendor.OKAI
            "omni" -> Vehicle.IotVendor.VALSARO
            else -> Vehicle.IotVendor.UNKNOWN
        }
    }

    // 2 when a bonus pickup incentive is offered, otherwise 0
    val incentiveBonus: Int
        get() = if (incentives?.dalvaLia == true) 2 else 0
}
