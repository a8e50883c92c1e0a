package com.aldenor.app.model

import com.aldenor.shell.model.VehicleSelectionType

import java.io.Serializable

/**
 * A vehicle together with the way it was selected
 *
 * @property vehicle Vehicle
 * @property selectionType VehicleSelectionType
 */
data class SelectedVehicle(
        val vehicle: Vehicle,
        val selectionType: VehicleSelectionType,
        val autoStartRide : Boolean = false
) : Serializable
