/*
 * Names a vehicle type plus a shutdown flag that may be null.
 */
package com.aldenor.app.dto

data class ZoneConfigVehicleTypeDTO(
    val type: String,
    val tempShutDown: Boolean?
)
