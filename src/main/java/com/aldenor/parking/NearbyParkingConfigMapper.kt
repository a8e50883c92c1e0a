/*
 * Converts a list of parking config DTOs into model configs one element at a time, keeping their
 * order and count.
 */
package com.aldenor.parking

import com.aldenor.parking.dto.ParkingConfigDTO
import com.aldenor.shell.model.ParkingConfig

internal object NearbyParkingConfigMapper : (List<ParkingConfigDTO>) -> List<ParkingConfig> {

    override fun invoke(list: List<ParkingConfigDTO>): List<ParkingConfig> {
        return list.map(ParkingConfigDTO::toModel)
    }
}
