/*
 * Wraps the DTO's toParkingRestriction conversion as a function object, so getParkingRestriction
 * can pass it to Single.map.
 */
package com.aldenor.parking

import com.aldenor.parking.dto.ParkingRestrictionDTO
import com.aldenor.shell.model.ParkingRestriction

internal object ParkingRestrictionMapper : (ParkingRestrictionDTO) -> ParkingRestriction {

    override fun invoke(dto: ParkingRestrictionDTO): ParkingRestriction {
        return dto.toParkingRestriction()
    }
}
