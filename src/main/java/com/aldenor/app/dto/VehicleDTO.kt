/*
 * Converts a raw vehicle record into the domain Vehicle, mapping free-form vendor and type strings
 * onto enums. A record is usable only when its id, battery level and both coordinates are present.
 * Other nullable fields fall back to defaults rather than rejecting the record.
 */
package com.aldenor.app.dto

import com.aldenor.app.model.Vehicle

data class VehicleDTO(
    var id: String?,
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
    val licencePlate: String
) {
    companion object {
        /**
         * Only these two exact lowercase strings are recognised; any other value, including null
         * and "escooter", becomes SCOOTER.
         */
        fun parseVehicleType(value: String?): Vehicle.Type {
            return when (value) {
                "emoped" -> Vehicle.Type.MOPED
                "ebicycle" -> Vehicle.Type.EBIKE
                else -> Vehicle.Type.SCOOTER
            }
        }
    }

    /**
     * A null isRentable becomes false, hasHelmet feeds the helmet-inside-closed-box flag, and the
     * bare false fills Vehicle's tenth parameter by position.
     */
    fun toVehicle(): Vehicle? {
        // Each nested let stops on null, so a missing id, batteryLevel, lat or lng makes the whole
        // result null; for example, lat = null returns null even when every other field is set.
        return id?.let { vehicleId ->
            batteryLevel?.let { notNullBatteryLevel ->
                lat?.let { notNullLat ->
                    lng?.let { notNullLng ->
                        Vehicle(
                            id = vehicleId,
                            batteryLevel = notNullBatteryLevel,
                            lat = notNullLat,
                            lng = notNullLng,
                            code = code,
                            isRentable = isRentable ?: false,
                            iotVendor = toIotVendor(iotVendor),
                            zoneId = zoneId,
                            type = parseVehicleType(vehicleType),
                            false,
                            hasHelmetBox = hasHelmetBox,
                            isHelmetInsideBoxAndBoxIsClosed = hasHelmet,
                            licencePlate = licencePlate
                        )
                    }
                }
            }
        }
    }

    /**
     * Several vendor strings map to VALSARO; anything else, including null, is UNKNOWN.
     */
    private fun toIotVendor(vendor: String?): Vehicle.IotVendor = when (vendor) {
        "okai" -> Vehicle.IotVendor.OKAI
        "omni" -> Vehicle.IotVendor.VALSARO
        "commodule" -> Vehicle.IotVendor.VALSARO
        "valsaro" -> Vehicle.IotVendor.VALSARO
        else -> Vehicle.IotVendor.UNKNOWN
    }
}
