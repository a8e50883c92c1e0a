/*
 * Pairs the selected vehicle with its distance from the user, using -1 when nothing is selected.
 * Selections whose vehicle moved less than 2 by distanceTo are dropped as repeats. The user
 * location is fetched once and reused for every emission.
 */
package app.ride

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.SelectedVehicle
import app.location.UserLocationRepository
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import app.option.Option
import location.distanceTo

internal class DistanceCalculationUseCase(
    private val locationUseCase: UserLocationRepository,
) {
    fun mapVehicleDistance(
        vehicleSelected: Observable<Option<SelectedVehicle>>,
    ): Observable<Pair<SelectedVehicle?, Int>> =
        Observables.combineLatest(
            vehicleSelected
                .distinctUntilChanged { vehicleOld, vehicleNew ->
                    val vehicleOldLocation : Location? = vehicleOld.toNullable()?.vehicle?.location
                    val vehicleNewLocation : Location? = vehicleNew.toNullable()?.vehicle?.location
                    // Returning true marks the items as equal, so the new one is dropped; for
                    // example, locations 1.5 apart are suppressed and 2.0 apart pass.
                    if (vehicleOldLocation != null && vehicleNewLocation != null) {
                        // distance filter
                        vehicleOldLocation.distanceTo(vehicleNewLocation) < 2f
                    } else {
                        // One null and one non-null location counts as a change, so selecting or
                        // clearing a vehicle emits.
                        vehicleOldLocation == null && vehicleNewLocation == null // not different, if both null
                    }
                },
            locationUseCase.fetchUserLocation().toObservable()
        ).map { (option, location) ->
            val vehicle = option.toNullable()
            // toInt truncates the distance; -1 stands for no vehicle.
            vehicle to
                (vehicle?.let { location.distanceTo(it.vehicle.location).toInt() } ?: -1)
        }
}
