/*
 * Maps each parking config DTO to its model with toModel, keeping the order; an empty input gives
 * an empty list.
 */
package com.aldenor.parking

import com.aldenor.parking.dto.ParkingConfigDTO
import com.aldenor.shell.model.ParkingConfig

internal object ParkingConfigMapper : (List<ParkingConfigDTO>) -> List<ParkingConfig> {

    override fun invoke(list: List<ParkingConfigDTO>): List<ParkingConfig> {
        return list.map { item ->
            item.toModel()
        }
    }
}
