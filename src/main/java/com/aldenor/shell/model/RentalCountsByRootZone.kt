/*
 * Groups RentalCount values by zone id string and sums them across zones, either for one vehicle
 * type or over all types, and each update returns a new copy.
 */
package com.aldenor.shell.model

import com.squareup.moshi.JsonClass

/**
 * Represents the rental count by vehicle type for the rental zones
 */
@JsonClass(generateAdapter = true)
data class RentalCountsByRootZone(
    val data: Map<String, RentalCount> = emptyMap()
) {
    /**
     * An unknown zone gives an empty RentalCount, so any lookup on it returns 0.
     */
    operator fun get(zoneId: String) = data[zoneId] ?: RentalCount()

    fun getRentalCountByVehicleType(vehicleType: Vehicle.Type) : Int {
        var count = 0
        data.values.forEach { rentalCount ->
            count += rentalCount[vehicleType]
        }
        return count
    }

    val totalCount: Int
        get() {
            var count = 0
            data.values.forEach { rentalCount ->
                count += rentalCount.totalCount
            }
            return count
        }

    fun updateRootZone(zoneId: String, rentalCount: RentalCount) : RentalCountsByRootZone {
        return RentalCountsByRootZone(data + Pair(zoneId, rentalCount))
    }
}
