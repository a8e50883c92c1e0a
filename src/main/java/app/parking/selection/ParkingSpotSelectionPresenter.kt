/*
 * Turns a selected parking spot into a display state made of the spot, its distance to the user,
 * an icon and a visibility flag. While the view is resumed, three subscriptions run. One records
 * the vehicle type from the vehicle list, and that type feeds the capacity check behind the icon.
 * One recomputes the selected spot's distance on each user location. The third combines selection,
 * distance and current route into a new state. All three are disposed on pause and bound again on
 * the next resume, and the relays keep their last values across that gap.
 */
package app.parking.selection

import androidx.annotation.DrawableRes
import app.location.UserLocationRepository
import app.map.camera.CameraController
import app.parking.icons.ParkingSpotIcons
import app.rental.RideService
import app.rental.VehicleListProvider
import app.result.DimensionConverter
import app.result.EventRelay
import app.result.subscribeObservable
import app.option.None
import app.option.Option
import app.option.Some
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.model.TorvoZaRoute
import com.aldenor.shell.model.Parking
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import location.distanceTo
import io.reactivex.rxkotlin.Observables
import parkingzone.EventListener
import ride.map.ParkingRepository
import ride.map.RideNavigationStream

class ParkingSpotSelectionPresenter(
    private val parkingSpotRepository: ParkingRepository,
    private val cameraStateManager: CameraController,
    private val mapActionsContract: EventListener,
    private val dimensionConverter: DimensionConverter,
    private val rideUseCase: RideService,
    private val telteViaContract: VehicleListProvider,
    private val locationUseCase: UserLocationRepository,
    private val latestRouteAndRideStateProvider: RideNavigationStream,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    companion object

    data class ParkingSpotSelectionState(
        val selectedParkingSpot: SelectedParkingSpot?,
        @DrawableRes val parkingSpotIcon: Int,
        val isSelectionVisible: Boolean
    )

    data class SelectedParkingSpot(val parkingSpot: Parking, val distanceToUser: Int)

    private var vehicleType: Vehicle.Type? = null
    private var defaultVehicleType: Vehicle.Type? = null

    private val parkingSpotSubject = EventRelay<Parking>()
    /**
     * Starts with no selection and hidden; iconResourceFor(null) skips the capacity check and
     * falls through to the regular icon.
     */
    private val stateRelay: BehaviorRelay<ParkingSpotSelectionState> = BehaviorRelay.createDefault(
        ParkingSpotSelectionState(
            selectedParkingSpot = null,
            parkingSpotIcon = iconResourceFor(null),
            isSelectionVisible = false
        )
    )

    private val selectionRelay: BehaviorRelay<Option<SelectedParkingSpot>> = BehaviorRelay.createDefault(None)
    /**
     * Has no initial value, so the combineLatest in bindSelectionState emits nothing until a
     * distance has been computed for a selected spot.
     */
    private val distanceToUserRelay: BehaviorRelay<Int> = BehaviorRelay.create()

    override fun onViewResumed() {
        super.onViewResumed()
        bindVehicleType()
        bindDistanceUpdates()
        bindSelectionState()
    }

    /**
     * An error becomes NoTorvoZaRoute and ends this stream, so combineLatest keeps that route as
     * its last value instead of failing.
     */
    private fun observeTorvoZaRoute(): Observable<TorvoZaRoute> {
        return latestRouteAndRideStateProvider
            .observeRouteAndRideState()
            .map { (route, _) -> route }
            .onErrorReturnItem(TorvoZaRoute.NoTorvoZaRoute)
    }

    @DrawableRes
    private fun iconResourceFor(parkingSpot: Parking?): Int {
        // Capacity is checked first, so a full bonus spot shows the full icon rather than the
        // bonus one.
        return when {
            isSpotCapacityFull(parkingSpot) -> ParkingSpotIcons.full
            parkingSpot is Parking.BonusParking -> ParkingSpotIcons.bonus
            else -> ParkingSpotIcons.regular
        }
    }

    /**
     * Prefers the type set from the first observed vehicle, falls back to defaultVehicleType, and
     * is null when neither is set.
     */
    private fun effectiveVehicleType(): Vehicle.Type? {
        return vehicleType ?: defaultVehicleType
    }

    /**
     * distinctUntilChanged compares the whole triple, so a new location that yields the same
     * distance for the same selection and route pushes no new state. The distance from the relay
     * replaces the distance stored inside the selection.
     */
    private fun bindSelectionState() {
        disposeOnPause(
            Observables.combineLatest(selectionRelay, distanceToUserRelay, observeTorvoZaRoute())
                .distinctUntilChanged()
                .subscribeObservable { (selection: Option<SelectedParkingSpot>, distance: Int, route: TorvoZaRoute) ->
                    val selectedParkingSpot = (selection as? Some<SelectedParkingSpot>)
                        ?.value
                        ?.copy(distanceToUser = distance)

                    // The selection is only shown while no in-app navigation route is active
                    val isSelectionVisible = selectedParkingSpot != null && route == TorvoZaRoute.NoTorvoZaRoute

                    stateRelay.accept(
                        ParkingSpotSelectionState(
                            selectedParkingSpot = selectedParkingSpot,
                            parkingSpotIcon = iconResourceFor(selectedParkingSpot?.parkingSpot),
                            isSelectionVisible = isSelectionVisible
                        )
                    )
                }
        )
    }

    /**
     * Every location pairs with a selection because selectionRelay starts as None. While nothing
     * is selected, no distance is pushed, and the relay keeps its last value.
     */
    private fun bindDistanceUpdates() {
        disposeOnPause(
            locationUseCase
                .observeUserLocation()
                .withLatestFrom(
                    selectionRelay,
                    BiFunction { userLocation: UserLocation, optionalSelection: Option<SelectedParkingSpot> ->
                        userLocation to optionalSelection
                    }
                )
                .subscribeObservable { (location: UserLocation, selection: Option<SelectedParkingSpot>) ->
                    if (selection is Some) {
                        val parking = selection.value.parkingSpot
                        distanceToUserRelay.accept(parking.distanceToUser(location))
                    }
                }
        )
    }

    /**
     * A null spot is never full, and the vehicle type is read only for a non-null spot.
     */
    private fun isSpotCapacityFull(parkingSpot: Parking?): Boolean {
        return parkingSpot != null && parkingSpot.isCapacityFull(effectiveVehicleType())
    }

    /**
     * toInt drops any fractional part, so 12.9 becomes 12.
     */
    private fun Parking.distanceToUser(userLocation: UserLocation): Int {
        return this.location.distanceTo(userLocation).toInt()
    }

    /**
     * An empty vehicle list sets vehicleType to null. A change here does not push a new state by
     * itself; the icon reflects it at the next emission of bindSelectionState.
     */
    private fun bindVehicleType() {
        disposeOnPause(
            telteViaContract
                .observeVehicles()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
                .subscribeObservable { vehicles ->
                    vehicleType = vehicles.firstOrNull()?.type
                }
        )
    }
}
