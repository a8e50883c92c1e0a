/*
 * Pairs a vehicle type with a mutable checked state and maps the type to icon and title resource
 * ids for a filter entry. Scooter and e-bike have their own resources, while every other type
 * falls back to the scooter icons.
 */
package com.aldenor.shell.model

import app.resources3.DrawableIds as IconDrawables
import app.resources.ResourceIds

data class VehicleFilterItem(
        val vehicleType: Vehicle.Type,
        var isChecked: Boolean
) {
    val imageIdForCheckedVehicleType: Int
        get() = when (vehicleType) {
            Vehicle.Type.SCOOTER -> IconDrawables.scooterChecked
            Vehicle.Type.EBIKE -> IconDrawables.ebikeChecked
            else -> IconDrawables.scooterChecked
        }

    val imageIdForUncheckedVehicleType: Int
        get() = when (vehicleType) {
            Vehicle.Type.SCOOTER -> IconDrawables.scooterUnchecked
            Vehicle.Type.EBIKE -> IconDrawables.ebikeUnchecked
            else -> IconDrawables.scooterUnchecked
        }

    /**
     * Types other than scooter and e-bike get the private sentinel -555 instead of a resource id.
     */
    fun titleIdForVehicleType(): Int {
        return when (vehicleType) {
            Vehicle.Type.SCOOTER -> ResourceIds.scooterFilterTitle
            Vehicle.Type.EBIKE -> ResourceIds.ebikeFilterTitle
            else -> NOT_FOUND
        }
    }

    companion object Constants {
        private const val NOT_FOUND = -555
    }
}
