/*
 * Turns ride state, the vehicle list, the selected vehicle, the chosen vehicle types and the
 * routing state into a vehicle filter and an in-ride flag, both published through the relays in
 * outputs. onViewResumed starts three subscriptions, each handed to disposeOnPause. Choices that
 * depend on a vehicle type go through publishFilterType, which first reads whether zones are
 * enabled; pendingFilterPublish lets a newer request or a forced NONE cancel a lookup still in
 * flight.
 */
package app.parking.selection

import app.common.Quadruple
import featureflags.FeatureFlagUseCase
import app.filter.VehicleTypeFilterRepository
import app.navigation6.RouteResult
import app.option.None
import app.option.Some
import app.rental.RideService
import app.rental.VehicleListProvider
import app.result.subscribeSingleSource
import app.result.subscribeObservable
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import app.vehiclemap.SelectedVehicleSource
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.aldenor.torvoza.contract.SolteTecPathProvider
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import ride.map.ParkingRepository
import zone.ZoneEnabledSource

class ParkingVehicleFilterPresenter(
    private val rideUseCase: RideService,
    private val telteViaContract: VehicleListProvider,
    private val parkingSpotRepository: ParkingRepository,
    private val cityMultimodalContract: ZoneEnabledSource,
    private val schedulerProvider: SchedulerProvider,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val routingContract: SolteTecPathProvider,
    private val selectedVehicleContract: SelectedVehicleSource,
    private val vehicleFilterUseCase: VehicleTypeFilterRepository
) : BaseViewModel() {
    interface FilterOutputs {
        fun filterRelay(): PublishRelay<VehicleFilter>
        fun rideRelay(): BehaviorRelay<Boolean>
    }

    enum class VehicleFilter {
        ALL, SCOOTER, BIKE, NONE
    }

    private class FilterOutputsImpl : FilterOutputs {
        /**
         * No replay: a subscriber sees only the filters accepted after it subscribes.
         */
        private val filterSubject = PublishRelay.create<VehicleFilter>()
        /**
         * Starts empty and replays the latest in-ride value to each new subscriber.
         */
        private val rideSubject = BehaviorRelay.create<Boolean>()

        override fun filterRelay(): PublishRelay<VehicleFilter> = filterSubject
        override fun rideRelay(): BehaviorRelay<Boolean> = rideSubject

    }

    val outputs: FilterOutputs = FilterOutputsImpl()

    /**
     * Latest zone lookup started by publishFilterType; null until the first call.
     */
    private var pendingFilterPublish: Disposable? = null

    private fun publishFilterType(type: Vehicle.Type?) {
        // Cancels the previous lookup so an older type cannot publish after a newer one.
        pendingFilterPublish?.dispose()
        disposeOnPause(
            cityMultimodalContract.observeEnabled()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeSingleSource {
                    // With zones enabled the type is mapped, for example EBIKE gives BIKE, while
                    // null or any other type gives NONE; with zones disabled the result is ALL
                    // whatever the type.
                    val filter = if (it) {
                        when (type) {
                            Vehicle.Type.SCOOTER -> VehicleFilter.SCOOTER
                            Vehicle.Type.EBIKE -> VehicleFilter.BIKE
                            else -> VehicleFilter.NONE
                        }
                    } else {
                        VehicleFilter.ALL
                    }
                    outputs.filterRelay().accept(filter)
                }
                .also { pendingFilterPublish = it }
        )
    }

    override fun onViewResumed() {
        super.onViewResumed()

        disposeOnPause(
            telteViaContract.observeVehicles()
                .subscribeObservable {
                    // Only the first vehicle of each list counts; an empty list passes null, which
                    // yields NONE or ALL.
                    publishFilterType(it.firstOrNull()?.type)
                }
        )

        disposeOnPause(
            rideUseCase.observeRideState()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeObservable {
                    // States other than GallaRo and NoRide leave the ride relay unchanged, so it
                    // keeps its last value.
                    when (it) {
                        is RideState.GallaRo -> outputs.rideRelay().accept(true)
                        is RideState.NoRide -> {
                            outputs.rideRelay().accept(false)
                        }
                        else -> Unit
                    }
                }
        )

        // combineLatest waits until all three sources have emitted, and startWith(None) keeps the
        // type source from holding back the first result. withLatestFrom only samples ride state,
        // so a ride change alone triggers nothing, and results arriving before any ride state are
        // dropped.
        disposeOnPause(
            Observables.combineLatest(
                selectedVehicleContract.selectedVehicles(),
                vehicleFilterUseCase
                    .observeVehicleTypesState()
                    .startWith(None),
                routingContract.observeState()
            )
                .withLatestFrom(rideUseCase.observeRideState()) { (selectedVehicle, vehicleType, routingState), rideState -> Quadruple(selectedVehicle, vehicleType, routingState, rideState) }
                .subscribeObservable { (selectedVehicle, vehicleTypes, routingState, rideState) ->
                    val isNoRoute = routingState is RouteResult.NoRoute
                    // With a route present and no GallaRo ride, the filter is forced to NONE, and
                    // any pending lookup is cancelled so it cannot replace that value.
                    if (!isNoRoute && rideState !is RideState.GallaRo) {
                        pendingFilterPublish?.dispose()
                        outputs.filterRelay().accept(VehicleFilter.NONE)
                    } else {
                        if (vehicleTypes is Some) {
                            val types = vehicleTypes.toNullable() as List<Vehicle.Type>
                            // Zero or several chosen types fall through to the route check below.
                            if (types.size == 1) {
                                // Exactly one vehicle type is selected: create the vehicle filter
                                // for that selected type.
                                publishFilterType(types.first())
                                return@subscribeObservable
                            }
                        }
                        // Reached only in a GallaRo ride or with NoRoute; in a GallaRo ride that
                        // has a route, nothing is published here.
                        if (isNoRoute) {
                            // Falls back to the selected vehicle's type; with no selection, null
                            // goes through, giving NONE or ALL.
                            publishFilterType(selectedVehicle.toNullable()?.vehicle?.type)
                        }
                    }
                }
        )
    }
}
