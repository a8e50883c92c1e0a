package xf0

import com.aldenor.shell.model.Vehicle
import java.util.concurrent.ConcurrentHashMap
import xa0.VehicleCacheResult

/**
 * The vehicles looked up by code in this run of the app, so a second lookup needs no request.
 */
class VehicleCachedDataSource {
    private val vehicles = ConcurrentHashMap<Int, Vehicle>()

    fun getCached(vehicleCode: Int): VehicleCacheResult =
        vehicles[vehicleCode]?.let { VehicleCacheResult.Hit(it) } ?: VehicleCacheResult.Miss

    fun cache(vehicle: Vehicle) {
        vehicles[vehicle.code] = vehicle
    }

    fun clear() = vehicles.clear()
}
