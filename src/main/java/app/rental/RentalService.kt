/*
 * Defines the contract for a rental feature: turning it on or off, choosing a zone, querying
 * availability and the ride, starting and stopping timed rentals, and counting rentals.
 */
package app.rental

import com.aldenor.shell.model.Vehicle

interface RentalService {
    fun setEnabled(enabled: Boolean)

    fun setZoneId(zoneId: String?)

    fun isAvailable(): Boolean?

    fun getRideId(): String?

    fun startRental(hours: Int, vehicleType: Vehicle.Type, zoneId: String)

    fun stopRental()

    fun getRentalCount(type: Vehicle.Type?, rootZoneId: String? = null): Int
}
