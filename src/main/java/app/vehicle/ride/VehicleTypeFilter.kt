/*
 * Decides whether a vehicle type, which may be null, is supported.
 */
package app.vehicle.ride

import com.aldenor.shell.model.Vehicle

interface VehicleTypeFilter {
    fun isSupported(vehicleType: Vehicle.Type?): Boolean
}
