/*
 * Declares vehicle events: added by model id and Vehicle, and removed or selected by rental index
 * with an optional type string.
 */
package app.analytics2

import com.aldenor.shell.model.Vehicle

interface VehicleTracker {

    fun trackVehicleAdded(modelId: String, vehicleType: Vehicle)

    fun trackVehicleRemoved(rentalIndex: Int, vehicleType: String?)

    fun trackVehicleSelected(rentalIndex: Int, vehicleType: String?)
}
