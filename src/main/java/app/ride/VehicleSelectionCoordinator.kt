/*
 * Builds one stream of selected vehicles from three sources: map marker events, vehicle codes
 * pushed into a relay, and selections pushed from elsewhere. It also builds a separate stream of
 * vehicle-type lists for when the current selection's type is not in those lists. The code and
 * external paths clear their relay after each emission. When the VehicleBffFeature flag is off,
 * they also put the chosen vehicle into the caller's list through the get/set lambdas. The
 * coordinator keeps no selection or vehicle state of its own; callers supply both through lambdas
 * on every call.
 */
package app.ride

import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.VehicleSelectionByCode
import com.aldenor.shell.model.VehicleSelectionType
import featureflags.FeatureFlagUseCase
import app.featureflags2.VehicleBffFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import app.option.None
import app.option.Option
import app.option.Some
import option.toOption
import relay.Relay
import result.toOptionalSingle
import app.rental.RideService
import app.schedulers.SchedulerProvider
import app.filter.VehicleTypeFilterRepository
import parkingzone.MapEvent
import app.vehiclemap.VehicleRepository
import app.vehiclemap.VehicleSorter

class VehicleSelectionCoordinator(
    private val rideUseCase: RideService,
    private val vehicleContract: VehicleRepository,
    private val vehicleTraitsUseCase: VehicleSorter,
    private val vehicleFilterUseCase: VehicleTypeFilterRepository,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val schedulerProvider: SchedulerProvider,
) {

    /**
     * Turns each code request into a SelectedVehicle carrying the given type and auto-start flag.
     * Results arrive on the main thread, and nothing is emitted when the traits lookup yields no
     * vehicle.
     */
    private fun Observable<VehicleSelectionByCode>.selectVehicle(
        selectionType: VehicleSelectionType,
        autoStartRide: Boolean,
    ): Observable<SelectedVehicle> {
        // The two-step flag is paired with each result so that it survives the asynchronous
        // lookup. A lookup that yields no vehicle is dropped by the filter, so later codes are
        // still looked up; because of that check the later non-null assertion always holds.
        return map { it.vehicleCode to it.isTwoStepsStartRide }
            .flatMap { (vehicleCode, isTwoStepsStartRide) ->
                vehicleContract.getVehicle(vehicleCode)
                    .toOptionalSingle()
                    .toObservable()
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .map { it to isTwoStepsStartRide }
            }
            .filter { it.first is Some }
            .flatMap { (vehicleOpt, isTwoStepsStartRide) ->
                loadVehicleTraits(vehicleOpt.toNullable()!!)
                    .map { it to isTwoStepsStartRide }
            }
            .filter { it.first is Some }
            .observeOn(schedulerProvider.mainThreadScheduler())
            .map { (vehicleOpt, isTwoStepsStartRide) ->
                vehicleOpt.toNullable()?.let { vehicle ->
                    SelectedVehicle(
                        vehicle.id, vehicle.code, selectionType, autoStartRide, vehicle, isTwoStepsStartRide,
                    )
                }
            }
    }

    /**
     * Marks code selections as QR with auto-start. After each emission it pushes the -1 marker
     * back into the relay, and the filter drops that marker, so each code is handled once until a
     * new one arrives.
     */
    private fun selectByCode(
        relay: Relay<VehicleSelectionByCode>,
        getVehicles: () -> List<Vehicle>,
        setVehicles: (List<Vehicle>) -> Unit,
    ): Observable<SelectedVehicle> {
        return relay
            .filter { it.vehicleCode != -1 }
            .selectVehicle(
                selectionType = VehicleSelectionType.QR,
                autoStartRide = true,
            )
            .doAfterNext {
                it?.run {
                    if (isFeatureEnabled().not()) {
                        // Replaces any vehicle with the same code and moves it to the end: with [A
                        // code 5, B code 7] and code 7 selected, the list becomes [A, fetched B].
                        val newVehicles = getVehicles().filter { vehicle -> vehicle.code != this.vehicle.code }
                        setVehicles(newVehicles + vehicle)
                    }

                    // -1 marks that no code selection is pending
                    relay.accept(VehicleSelectionByCode(vehicleCode = -1))
                }
            }
    }

    /**
     * Passes only Some values and delivers them on the main thread. It then pushes None, which the
     * filter drops, so a selection is not handled twice.
     */
    private fun selectExternal(
        relay: Relay<Option<SelectedVehicle>>,
        getVehicles: () -> List<Vehicle>,
        setVehicles: (List<Vehicle>) -> Unit,
    ): Observable<SelectedVehicle> {
        return relay
            .filter { it is Some }
            .map { it.toNullable() }
            .observeOn(schedulerProvider.mainThreadScheduler())
            .doAfterNext {
                it?.run {
                    if (isFeatureEnabled().not()) {
                        // Same replace-by-code step as for code selections, using the pushed
                        // vehicle.
                        val newVehicles = getVehicles().filter { vehicle -> vehicle.code != this.vehicle.code }
                        setVehicles(newVehicles + vehicle)
                    }

                    relay.accept(None)
                }
            }
    }

    private fun markerSelections(
        markerSelected: Observable<MapEvent.VehicleSelection>,
        getVehicles: () -> List<Vehicle>,
    ): Observable<SelectedVehicle> {
        // Because this is combineLatest, a ride-state change re-emits the latest marker event, so
        // the same selection can come out again. Nothing is emitted until both sources have
        // emitted once.
        return Observables.combineLatest(markerSelected, rideUseCase.observeRideState())
            .filter { it.second !is RideState.GallaRo.DalriTec }
            .map { it.first }
            .filter { it !is MapEvent.VehicleSelection.NoVehicleSelected }
            .map {
                // The id is resolved against the caller's list at this moment. Ids not in the list
                // give None and are dropped by the next filter.
                val vehicle = getVehicles().find { v -> v.id == it.vehicleId }
                vehicle.toOption()
            }
            .filter { it.toNullable() != null }
            .map {
                it.toNullable()?.let { vehicle ->
                    SelectedVehicle(
                        vehicle.id,
                        vehicle.code,
                        VehicleSelectionType.Manual,
                        vehicle = vehicle,
                    )
                }
            }
    }

    /**
     * Uses the types that observeVehicleTypes holds when they are present, and only fetches
     * through getVehicleTypes when it yields None.
     */
    private fun loadVehicleTypes(): Single<List<Vehicle.Type>> {
        return vehicleFilterUseCase.observeVehicleTypes()
            .flatMap {
                when (it) {
                    is Some -> Single.just(it.value)
                    None -> vehicleFilterUseCase.getVehicleTypes()
                }
            }
    }

    /**
     * Each change signal passes only if a vehicle is selected and observeDalriTecActive reports
     * false. The loaded types are then emitted only if they exclude the selected vehicle's type:
     * types [T1] with a selected T2 is emitted, while [T1, T2] is dropped.
     */
    fun vehicleTypesStream(
        selectedVehicleTypesChanged: Observable<Unit>,
        getSelectedVehicle: () -> SelectedVehicle?,
    ): Observable<List<Vehicle.Type>> {
        return selectedVehicleTypesChanged
            .filter { getSelectedVehicle() != null }
            .flatMap { rideUseCase.observeDalriTecActive() }
            .filter { it.not() }
            .flatMapSingle { loadVehicleTypes() }
            .filter { it.contains(getSelectedVehicle()?.vehicle?.type).not() }
            .subscribeOn(schedulerProvider.ioScheduler())
    }

    /**
     * Subscribing to the result subscribes all three sources, and their selections arrive
     * interleaved in the order they occur.
     */
    fun mergeSelections(
        markerSelected: Observable<MapEvent.VehicleSelection>,
        codeSelectedRelay: Relay<VehicleSelectionByCode>,
        externalVehicleSelection: Relay<Option<SelectedVehicle>>,
        getVehicles: () -> List<Vehicle>,
        setVehicles: (List<Vehicle>) -> Unit,
    ): Observable<SelectedVehicle> {
        return markerSelections(
            markerSelected, getVehicles,
        )
            .mergeWith(
                selectByCode(codeSelectedRelay, getVehicles, setVehicles)
                    .mergeWith(selectExternal(externalVehicleSelection, getVehicles, setVehicles)),
            )
    }

    /**
     * Read on every emission, so a change to the flag takes effect at the next selection.
     */
    private fun isFeatureEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(VehicleBffFeature)
    }

    /**
     * A null from observeVehicle becomes None, which selectVehicle filters out before building a
     * SelectedVehicle.
     */
    private fun loadVehicleTraits(vehicle: Vehicle): Observable<Option<Vehicle>> {
        return vehicleTraitsUseCase.observeVehicle(vehicle).map { it.toOption() }
    }
}
