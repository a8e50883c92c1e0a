/*
 * Lists a zone's vehicle-type settings, one ZoneConfigVehicleTypeDTO per type.
 */
package com.aldenor.app.dto

data class ZoneConfigDTO(
    val vehicleTypes: List<ZoneConfigVehicleTypeDTO>
)
