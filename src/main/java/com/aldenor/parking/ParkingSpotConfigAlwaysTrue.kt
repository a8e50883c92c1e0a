/*
 * Ignores the spot config DTO and returns true, so any successful fetch maps to available.
 */
package com.aldenor.parking

import com.aldenor.parking.dto.ParkingSpotConfigDTO

internal object ParkingSpotConfigAlwaysTrue : (ParkingSpotConfigDTO) -> Boolean {

    override fun invoke(dto: ParkingSpotConfigDTO): Boolean {
        return true
    }
}
