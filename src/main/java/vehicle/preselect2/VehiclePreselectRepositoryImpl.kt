/*
 * Implements PreselectionContract by handing each call to one of two collaborators. Regular
 * preselection calls findNearestVehicles and drops its value with ignoreElement, so callers see
 * only completion or error. First-time rider preselection passes its arguments straight to
 * preselect.
 */
package vehicle.preselect2

import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import vehicle.preselection.PreselectionContract
import app.ralnovik.NearestVehicles
import app.ralnovik.VehiclePreselector

class VehiclePreselectRepositoryImpl(
    private val preselectVehicleUseCase: NearestVehicles,
    private val preselectVehicleForFirstTimeRiderUseCase: VehiclePreselector
) : PreselectionContract {
    override fun preselectVehicle(
        includedVehicleTypes: List<Vehicle.Type>,
        radiusInMeters: Int,
        excludedVehicles: List<Vehicle>,
    ): Completable {
        // ignoreElement discards the nearest-vehicle result but still passes on any error.
        return preselectVehicleUseCase
            .findNearestVehicles(includedVehicleTypes, radiusInMeters, excludedVehicles)
            .ignoreElement()
    }

    override fun preselectVehicleForFirstTimeRider(
        includedVehicleTypes: List<Vehicle.Type>,
        radiusInMeters: Int
    ): Completable {
        return preselectVehicleForFirstTimeRiderUseCase.preselect(includedVehicleTypes, radiusInMeters)
    }
}
