package xa0

import com.aldenor.shell.model.Vehicle

/** A cache lookup: the vehicle, or none cached. */
sealed class VehicleCacheResult {
    data class Hit(val vehicle: Vehicle) : VehicleCacheResult()

    object Miss : VehicleCacheResult()
}
