/*
 * Keeps ride settings and rental counts in shared preferences under fixed keys. Counts are stored
 * as one RentalCountsByRootZone object, and every read goes through loadRentalCountsByRootZone. On
 * first access it converts the older per-vehicle integer keys into that object and saves it, so
 * startRental and getRentalCount work only on the newer format.
 */
package app.ride4

import app.rental.RentalService
import app.result.SharedPreferencesManager
import com.aldenor.shell.model.RentalCount
import com.aldenor.shell.model.RentalCountsByRootZone
import com.aldenor.shell.model.Vehicle

/**
 * Proxy between SharedPreferencesManager and RideSettingsRepository.
 */
class RideCountPreferences(
    private val preferencesManager: SharedPreferencesManager
) : RentalService {

    override fun setEnabled(value: Boolean) = preferencesManager.putBoolean(
        key = "beginner_mode_enabled", value = value
    )

    /**
     * setZoneId and getRideId use the same key, so getRideId returns what setZoneId last stored.
     */
    override fun setZoneId(value: String?) = preferencesManager.putString(
        key = "beginner_mode_in_ride_enabled", value = value
    )

    override fun isAvailable() = preferencesManager.getBoolean(
        key = "beginner_mode_enabled", default = false
    )

    override fun getRideId() = preferencesManager.getString("beginner_mode_in_ride_enabled")

    /**
     * Sets rather than adds: value replaces this type's count in rootZoneId, so callers pass the
     * new total, as lockVehicle does with count + 1, and the whole updated map is written back.
     */
    override fun startRental(value: Int, vehicleType: Vehicle.Type, rootZoneId: String) {
        val rideCountByRootZone = loadRentalCountsByRootZone()
        val newRideCount = rideCountByRootZone.get(rootZoneId).setRentalCount(vehicleType, value)
        preferencesManager.putObject(
            key = "ride_count_by_root_zone",
            value = rideCountByRootZone.updateRootZone(rootZoneId, newRideCount),
            clazz = RentalCountsByRootZone::class
        )
    }

    /**
     * Also removes both legacy keys; otherwise the next load would find the current key missing
     * and migrate the old counts back in.
     */
    override fun stopRental() {
        preferencesManager.remove("ride_count_by_root_zone")
        preferencesManager.remove("ride_count")
        preferencesManager.remove("ebike_ride_count")
    }

    override fun getRentalCount(type: Vehicle.Type?, rootZoneId: String?) =
        loadRentalCountsByRootZone().let {
            when {
                rootZoneId == null ->  // No root zone selected => count rides in all zones
                    when (type) {
                        null -> it.totalCount
                        else -> it.getRentalCountByVehicleType(type)
                    }
                type == null -> it[rootZoneId].totalCount // Return total rides within zoneId
                else -> it[rootZoneId][type] // Return rides for vehicle type within zoneId
            }
        }

    private fun loadRentalCountsByRootZone(): RentalCountsByRootZone = preferencesManager
        .getObject("ride_count_by_root_zone", RentalCountsByRootZone::class)
        ?: run { // Migrate old ride count SharedPreference data structure
            val scooterCount = preferencesManager.getInt("ride_count")
            val eBikeCount = preferencesManager.getInt("ebike_ride_count")
            val rentalCount = RentalCount(
                mapOf(Vehicle.Type.SCOOTER to scooterCount, Vehicle.Type.EBIKE to eBikeCount)
            )
            // Legacy counts carry no zone, so they are filed under the "<<UNKNOWN>>" root zone;
            // e.g. 5 scooter and 2 e-bike rides become that zone's only entry.
            val newRentalCountsByRootZone = RentalCountsByRootZone(mapOf("<<UNKNOWN>>" to rentalCount))
            // Saving here means the legacy keys are read only until the first load.
            preferencesManager.putObject(
                key = "ride_count_by_root_zone",
                value = newRentalCountsByRootZone,
                clazz = RentalCountsByRootZone::class
            )
            newRentalCountsByRootZone
        }
}
