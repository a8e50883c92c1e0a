/*
 * Streams the bell state for a vehicle, built from its availability and reservation streams.
 * Scooters and bikes get a state worked out again on each combined change, and other vehicles get
 * a single None. Every emission also signals the idling resource manager.
 */
package app.vehicle.bell

import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.isBike
import com.aldenor.shell.model.isScooter
import app.bellstate.BellState
import app.customer.CustomerUseCase
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.option.None
import app.option.Option
import app.option.toOption
import app.resources2.ResourceProvider
import app.vehiclemap.VehicleRepository
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

class DefaultBellStateSource(
    private val vehicleContract: VehicleRepository,
    private val customerUseCase: CustomerUseCase,
    private val resourceProvider: ResourceProvider,
    private val tierIdlingResourceManager: IdlingResourceManager
) : BellStateSource {

    override fun observeBellState(
        vehicle: Vehicle,
        onClickWhenTooFar: () -> Unit,
        onClickWhenEnabled: () -> Unit
    ): Observable<Option<BellState>> =
        if (vehicle.isScooter || vehicle.isBike) {
            // combineLatest emits only after both sources have emitted once, then on each change
            // of either; distinctUntilChanged drops repeated (availability, reservation) pairs
            // before mapping.
            Observables.combineLatest(
                vehicleContract.getVehicleAvailability(vehicle.code),
                vehicleContract.getVehicleReservation(vehicle)
            )
                .distinctUntilChanged()
                .map { (isAvailable, isVehicleSelected) ->
                    when {
                        // Order decides the state: availability first, then sign-in, then
                        // reservation; e.g. unavailable, signed in and not selected gives TooFar.
                        isAvailable -> BellState.Available(resourceProvider)
                        // Eligibility (a signed-in rider) is read on each emission, not observed,
                        // so a change in it alone emits nothing.
                        customerUseCase.isAuthenticated().not() -> BellState.NotEligible(resourceProvider)
                        isVehicleSelected.not() -> BellState.TooFar(
                            resourceProvider,
                            onClickWhenTooFar
                        )
                        else -> BellState.Enabled(resourceProvider, onClickWhenEnabled)
                    }.toOption()
                }
        } else {
            // Vehicles that are neither scooters nor bikes emit one None and complete.
            Observable.just<Option<BellState>>(None)
        }
            .doOnNext {
                // Sits after both branches, so the idle signal fires for every emitted state, None
                // included.
                tierIdlingResourceManager.onIdle(IdleType.BellStateUpdated)
            }
}
