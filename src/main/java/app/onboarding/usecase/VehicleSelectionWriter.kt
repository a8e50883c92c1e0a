package app.onboarding.usecase

import com.aldenor.shell.model.Vehicle

interface VehicleSelectionWriter {

    /**
     * Null clears the current selection.
     */
    fun saveSelectedVehicle(vehicle: Vehicle?)
}
