package app.ralnovik

import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable

/**
 * Preselects the nearest vehicle when the map opens, if the on-launch flag is on, and tracks its distance.
 */
class VehiclePreselector(
    private val preselectVehicleOnLaunchFeatureUseCase: PreselectVehicleOnLaunchFeatureUseCase,
    private val nearestVehicles: NearestVehicles,
    private val vehicleDistance: VehicleDistance,
) {
    fun preselect(includedVehicleTypes: List<Vehicle.Type>, radiusInMeters: Int): Completable =
        if (!preselectVehicleOnLaunchFeatureUseCase.isEnabled()) {
            Completable.complete()
        } else {
            nearestVehicles.findNearestVehicles(includedVehicleTypes, radiusInMeters)
                .flatMapCompletable { vehicle -> vehicleDistance.trackDistance(vehicle) }
        }
}
