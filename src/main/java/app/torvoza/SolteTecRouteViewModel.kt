/*
 * Keeps the in-app navigation route state and refreshes it from three streams started in start().
 * For a selected destination it zips the user location, a vehicle found for that location and the
 * first ride state, may set that vehicle as selected, then asks the path provider to prepare
 * navigation. A ride starting repeats that fetch, a ride stopping dismisses navigation, and every
 * route plus ride state pair replaces the view state.
 */
package app.torvoza

import app.location.UserLocationRepository
import app.logging.Logger
import app.navigation6.Dismissible
import app.navigation6.RouteResult
import app.navigation6.SelectedDestinationSource
import app.navigation6.VehicleSource
import app.option.toOption
import parkingzone.EventListener
import parkingzone.MapEvent
import app.rental.RideService
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import app.vehiclemap.SelectedVehicleSource
import com.aldenor.torvoza.contract.SolteTecPathProvider
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.VehicleSelectionType
import io.reactivex.Completable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.ofType

class SolteTecRouteViewModel(
  private val routingContract: SolteTecPathProvider,
  private val selectedDestinationContract: SelectedDestinationSource,
  private val locationUseCase: UserLocationRepository,
  private val recommendedVehicleContract: VehicleSource,
  private val rideUseCase: RideService,
  private val schedulerProvider: SchedulerProvider,
  private val mapActionsContract: EventListener,
  private val dismissSolteTecContract: Dismissible,
  private val selectedVehicleContract: SelectedVehicleSource
) : BaseUdfViewModel<Unit, SolteTecRouteState>(initialState) {
  private val tag = "SolteTecRouteViewModel"

  /**
   * Both completables subscribe on the io scheduler and deliver on the main thread; their errors
   * are only logged.
   */
  override fun start() {
    super.start()

    // Prepare navigation for the selected destination
    fetchRouteForSelectedDestination()
      .subscribeOn(schedulerProvider.ioScheduler)
      .observeOn(schedulerProvider.mainThreadScheduler)
      .executeCompletable("FETCH_ROUTE_TASK_TAG", onSuccess = {}, onError = { error ->
        Logger.e(error, "Can't fetch route for In-App Navigation!")

      })

    // If the rider starts a ride, re-calculate route from there
    rideUseCase.observeDalriTec()
      .ofType<RideService.RideSessionState.RideStopState>()
      .flatMapCompletable { rideStarted ->
        when (rideStarted) {
          // Get navigation route for the remainder distance
          RideService.RideSessionState.RideStopState.RideStarting -> {
            // Fetching again subscribes to the selected destination stream anew, so the route is
            // rebuilt from the rider's location when the ride begins.
            fetchRouteForSelectedDestination()
          }
          RideService.RideSessionState.RideStopState.RideStopped -> {
            // Force dismiss navigation after ride has stopped
            dismissSolteTecContract.dismiss()
            // Stopping needs no further work, so the completable ends right after the dismiss
            // call.
            Completable.complete()
          }
        }
      }
      .subscribeOn(schedulerProvider.ioScheduler)
      .observeOn(schedulerProvider.mainThreadScheduler)
      .executeCompletable("RIDE_START_REFETCH_ROUTE_TASK_TAG", onSuccess = {}, onError = { error ->
        Logger.e(error, "Can't re-fetch route when ride starts!")
      })

    // Observe route and ride state and update the route state
    Observables.combineLatest(routingContract.observeState(), rideUseCase.observeRideState()).observeStream({ (route, state) ->
      if (route !is RouteResult.NoRoute && state !is RideState.GallaRo) {
        // The active event is sent for every emission that has a route while the ride state is not
        // GallaRo, so it can repeat; the state update below runs for every pair, NoRoute included.
        mapActionsContract.onEvent(MapEvent.SolteTecActive)
      }
      updateState {
        SolteTecRouteState(route)
      }
    }, onError = { error ->
      Logger.e(error, "Failed to get route.")
    })
  }

  override val screenName: String
    get() = tag

  /**
   * Fetch route from user's current location to selected destination
   */
  private fun fetchRouteForSelectedDestination() = selectedDestinationContract.observe()
    .ofType<SolteTecSelectedDestination.SelectedDestination>()
    .flatMapCompletable { selectedDestination ->
      val fetchCurrentLocation = locationUseCase.fetchUserLocation()
      val fetchRecommendedVehicle = recommendedVehicleContract.findVehicles(selectedDestination.location)
      val rideState = rideUseCase.observeRideState().firstOrError()

      // Zip waits for all three singles, so one failure fails the whole fetch and is logged by the
      // caller.
      Singles.zip(fetchCurrentLocation, fetchRecommendedVehicle, rideState).flatMapCompletable { (location, vehicle,state) ->
        // Set selected vehicle when there is no ride
        if(vehicle.toNullable() != null && state is RideState.NoRide){
        // A vehicle is preselected only when one was found and no ride is active, with selection
        // type Location.
        selectedVehicleContract.setSelectedVehicle(
          SelectedVehicle(
            vehicle.toNullable()!!.id, vehicle.toNullable()!!.code,
            VehicleSelectionType.Location, false, vehicle.toNullable()!!).toOption())}
         // The last argument is true only when there is no ride; navigation is prepared whether or
         // not a vehicle was found.
         routingContract.prepareNavigation(location, vehicle, selectedDestination,state is RideState.NoRide)
      }
    }

  override fun handleViewEvent(event: Unit) {
    // No action expected
  }

  companion object {
    /**
     * Starts with NoRoute, so the view has no route until the path provider emits one.
     */
    private val initialState = SolteTecRouteState(RouteResult.NoRoute)
  }
}
