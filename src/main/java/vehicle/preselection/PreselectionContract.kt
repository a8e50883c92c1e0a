/*
 * Declares vehicle preselection operations that each return a Completable and default to a
 * 300-meter search radius.
 */
package vehicle.preselection

import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable

interface PreselectionContract {
    fun preselectVehicle(
        includedVehicleTypes: List<Vehicle.Type>,
        radiusInMeters: Int = 300,
        excludedVehicles: List<Vehicle> = emptyList(),
    ): Completable

    /**
     * Unlike preselectVehicle, this takes no list of vehicles to exclude.
     */
    fun preselectVehicleForFirstTimeRider(
        includedVehicleTypes: List<Vehicle.Type>,
        radiusInMeters: Int = 300,
    ): Completable
}
