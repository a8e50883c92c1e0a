/*
 * Holds one vehicle record in nested form and flattens it into the Vehicle domain model. It
 * returns nothing when battery, range, coordinate or code data is missing. Vendor and type strings
 * are normalised through two private lookups.
 */
package com.aldenor.shell.dto

import com.aldenor.shell.model.Vehicle
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleV3DTO(
    val type: String,
    val model: String,
    val source: String,
    val operator: String?,
    val isUnlocked: Boolean,
    val identification: Identification,
    val availability: Availability,
    val battery: Battery?,
    val location: Location?,
    val speed: Speed?,
    val features: Features?,
) {

    fun toVehicleModel(id: String): Vehicle? {
        // A code that is not a plain integer, such as "A12", becomes null and makes the whole
        // conversion return null; "0042" yields 42.
        val vehicleCode = identification.code?.toIntOrNull()
        val rangeMeters = battery?.rangeInMeters?.toDouble()

        // These null checks also let the body read battery.level and location.coordinate directly.
        return if (battery?.level != null && rangeMeters != null && location?.coordinate != null && vehicleCode != null) {
            // A missing zone id or licence plate becomes an empty string. hasHelmetBox is true
            // whenever a helmetBox object exists, and the helmet flag is false if either the box
            // or its hasHelmet is absent.
            Vehicle(
                id = id,
                batteryLevel = battery.level,
                lat = location.coordinate.lat,
                lng = location.coordinate.lng,
                code = vehicleCode,
                isRentable = availability.isRentable,
                iotVendor = iotVendor,
                zoneId = location.legacyLastRecordedZoneId ?: "",
                type = vehicleType,
                hasHelmetBox = features?.helmetBox != null,
                isHelmetInsideBoxAndBoxIsClosed = features?.helmetBox?.hasHelmet ?: false,
                licencePlate = identification.licensePlate ?: "",
                currentRangeMeters = rangeMeters
            )
        } else {
            null
        }
    }

    private val iotVendor: Vehicle.IotVendor
        get() {
            // Matching is case-insensitive. Several vendor names collapse onto VALSARO, and
            // anything unlisted becomes UNKNOWN.
            return when (identification.iotVendor.lowercase()) {
                "valsaro_g3" -> Vehicle.IotVendor.VALSARO
                "okai" -> Vehicle.IotVendor.OKAI
                "valsaro" -> Vehicle.IotVendor.VALSARO
                "commodule" -> Vehicle.IotVendor.VALSARO
                "omni" -> Vehicle.IotVendor.VALSARO
                else -> Vehicle.IotVendor.UNKNOWN
            }
        }

    /**
     * The raw type is lowercased before lookup, and anything fromRawValue does not recognise
     * becomes UNKNOWN.
     */
    private val vehicleType: Vehicle.Type
        get() = Vehicle.Type.fromRawValue(this.type.lowercase()) ?: Vehicle.Type.UNKNOWN

}
