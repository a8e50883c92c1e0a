/*
 * Returns a vehicle by code from the cache on a hit, otherwise from one of three data-source calls
 * chosen by feature flags, and caches the fetched result.
 */
package app.vehicle

import com.aldenor.shell.model.Vehicle
import com.aldenor.vehicle.contract.internal.VehicleDataSource
import app.dalvalia.VehicleFeatureFlags
import io.reactivex.Maybe
import xa0.VehicleCacheResult
import xf0.VehicleCachedDataSource

class VehicleRepository internal constructor(
    private val vehicleDataSource: VehicleDataSource,
    private val vehicleCachedDataSource: VehicleCachedDataSource,
    private val vehicleServiceMigrationUseCase: VehicleFeatureFlags,
) {
    fun getVehicle(
        vehicleCode: Int,
    ): Maybe<Vehicle> {
        // The cache is read when getVehicle is called, not when the Maybe is subscribed.
        val cachedVehicle = vehicleCachedDataSource.getCached(vehicleCode)
        val vehicle = if (cachedVehicle is VehicleCacheResult.Hit) {
            Maybe.just(cachedVehicle.vehicle)
        } else {

            // isFeatureEnabled is checked first, so with both flags on the new service wins. The
            // fallback is used only when that flag is off and isFeatureFlagActive is on.
            val deferredVehicle = when {
                vehicleServiceMigrationUseCase.isFeatureEnabled() -> {
                    vehicleDataSource.getVehicleFromNewService(vehicleCode)
                }

                vehicleServiceMigrationUseCase.isFeatureFlagActive() -> {
                    vehicleDataSource.getVehicleFromFallbackService(vehicleCode)
                }

                else -> {
                    vehicleDataSource.getVehicle(vehicleCode)
                }
            }

            // Only a success is cached, and an empty or failed result stores nothing.
            deferredVehicle.doOnSuccess { vehicleCachedDataSource.cache(it) }
        }
        return vehicle
    }

    fun clearCache() {
        vehicleCachedDataSource.clear()
    }
}
