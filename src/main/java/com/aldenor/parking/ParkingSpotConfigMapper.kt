/*
 * Wraps toParkingSpotConfig as a function object, so getSpotConfig can pass it straight to
 * Single.map.
 */
package com.aldenor.parking

import com.aldenor.parking.dto.ParkingSpotConfigDTO
import com.aldenor.parking.model.ParkingSpotConfig

internal object ParkingSpotConfigMapper : (ParkingSpotConfigDTO) -> ParkingSpotConfig {

    override fun invoke(dto: ParkingSpotConfigDTO): ParkingSpotConfig {
        return dto.toParkingSpotConfig()
    }
}
