/*
 * Maps a vehicle type's filter state to the drawable and string resource ids a filter screen
 * shows. imageIdForVehicleType picks the normal or disabled icon from the mutable isChecked flag,
 * so its result changes whenever isChecked is toggled; titleIdForVehicleType depends only on the
 * type.
 */
package com.aldenor.app.model

import com.aldenor.app.R

/**
 * Holds the filter state of a vehicle type, i.e.
 *  - whether the vehicle type is currently checked
 *  - whether the "New" badge is shown
 */

data class VehicleFilterItem (
        val vehicleType: Vehicle.Type,
        var isChecked: Boolean,
        val hasNewBadge: Boolean
) {
    companion object Constants {
        /**
         * Not a real resource id: titleIdForVehicleType returns it for UNKNOWN, so callers must
         * check for it before loading a string.
         */
        private const val NOT_FOUND = -555
    }

    fun imageIdForVehicleType(): Int {
        return when (isChecked) {
            true -> imageIdForCheckedVehicleType()
            false -> imageIdForUncheckedVehicleType()
        }
    }

    private fun imageIdForCheckedVehicleType(): Int {
        return when (vehicleType) {
            Vehicle.Type.EBIKE -> R.drawable.ic_ebike
            Vehicle.Type.SCOOTER -> R.drawable.ic_escooter
            Vehicle.Type.MOPED -> R.drawable.ic_emoped
            // UNKNOWN falls back to the scooter icon.
            Vehicle.Type.UNKNOWN -> R.drawable.ic_escooter
        }
    }

    private fun imageIdForUncheckedVehicleType(): Int {
        return when (vehicleType) {
            Vehicle.Type.EBIKE -> R.drawable.ic_ebike_disabled
            Vehicle.Type.SCOOTER -> R.drawable.ic_escooter_disabled
            Vehicle.Type.MOPED -> R.drawable.ic_emoped_disabled
            Vehicle.Type.UNKNOWN -> R.drawable.ic_escooter_disabled
        }
    }

    fun titleIdForVehicleType(): Int {
        return when (vehicleType) {
            Vehicle.Type.EBIKE -> R.string.filter_screen_ebike
            Vehicle.Type.SCOOTER -> R.string.filter_screen_scooter
            Vehicle.Type.MOPED -> R.string.filter_screen_moped
            Vehicle.Type.UNKNOWN -> NOT_FOUND
        }
    }
}
