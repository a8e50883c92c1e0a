/*
 * Keeps the selected-vehicle map state in step with the selection, the route and the ride.
 * Subscriptions started in init push results through updateState. Ride stops clear the state. Each
 * selection, joined with either the routing state or the route and the latest user location,
 * yields a single distance-bubble marker. A separate stream reacts to each selection by tracking
 * manual clicks, moving the camera and optionally loading a walking path. The shared counter
 * walkingPathRequest ties each walking-path result to the selection that asked for it.
 */
package app.selection

import featureflags.FeatureFlagUseCase
import guidance.RouteGuidanceSource
import lifecycle.ForegroundMonitor
import location.distanceTo
import app.directions.WalkingPathResult
import app.featureflags.WalkingPathToSelectedVehicleFlag
import app.location.UserLocationRepository
import app.logging.Logger
import app.map.camera.CameraController
import app.measure.HeightProvider
import app.navigation4.RouteProvider
import app.navigation6.Gate
import app.navigation6.RouteResult
import app.option.Option
import app.option.Some
import app.rental.RideService
import app.schedulers.SchedulerProvider
import app.selection.SelectedVehicleViewState.Marker
import app.selection.SelectedVehicleViewState.Marker.MarkerType
import app.ui.snackbar.BaseUdfViewModel
import app.usage.VehicleClickTracker
import app.vehiclemap.SelectedVehicleSource
import com.aldenor.torvoza.contract.SolteTecPathProvider
import com.aldenor.shell.model.TorvoZaRoute
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.SelectedVehicle
import com.aldenor.shell.model.TierMapCameraPosition
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.VehicleSelectionType
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles

/**
 * Starts from defaultState, and all streams are subscribed in init, so building the ViewModel
 * already starts the work.
 */
class SelectedVehicleViewModel(
  private val routingContract: SolteTecPathProvider,
  private val selectedVehicleContract: SelectedVehicleSource,
  private val schedulerProvider: SchedulerProvider,
  private val solteTecContract: Gate,
  private val mapTracker: VehicleClickTracker,
  private val vehicleCardHeightContract: HeightProvider,
  private val directionsWrapper: RouteGuidanceSource,
  private val locationUseCase: UserLocationRepository,
  private val featureFlagUseCase: FeatureFlagUseCase,
  private val cameraStateManager: CameraController,
  private val rideUseCase: RideService,
  private val torvoZaRouteProvider: RouteProvider,
  private val torvoZaRouteNavigationStorage: ForegroundMonitor,
) : BaseUdfViewModel<Unit, SelectedVehicleViewState>(defaultState) {

  override val screenName: String get() = "SelectedVehicleViewModel"

  /**
   * The event type is Unit and events are ignored, so state changes come only from the streams
   * subscribed in init.
   */
  override fun handleViewEvent(event: Unit) = Unit

  public override fun release() {
    super.release()
  }

  // Declared before init, so a selection handled during init is not counted before the reset to 0.
  private var walkingPathRequest = 0

  init {
    // ofType lets only RideStopState through, so any other session state leaves the selection
    // untouched. Work runs on the io scheduler, and the clear runs on the main thread.
    rideUseCase.observeDalriTec()
        .ofType(RideService.RideSessionState.RideStopState::class.java)
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainThreadScheduler).observeStream(
      onSuccess = { clearSelectedVehicle() },
      onError = RideStateErrorLogger
    )

    // Distance bubble marker for the selected vehicle
    if (solteTecContract.isOpen()) {
      // isOpen is read once here, so the marker logic stays on this branch for the ViewModel's
      // whole life. combineLatest emits only after both sources have emitted. withLatestFrom adds
      // the newest user location but drops emissions until a location exists, and a location
      // change alone never triggers a recompute.
      Observables.combineLatest(selectedVehicleContract.selectedVehicles(), routingContract.observeState())
          .withLatestFrom(locationUseCase.observeUserLocation(), VehicleLocationCombiner)
          .observeOn(schedulerProvider.mainThreadScheduler).observeStream(
        onSuccess = { (selectedVehicle, _, location) ->
          if (selectedVehicle is Some) {
            // The routing state is ignored apart from triggering this recompute. Replacing both
            // lists keeps one vehicle and one marker, and copy keeps the current walkingPath.
            // toInt drops the fraction, so 152.8 becomes 152.
            updateState {
              it.copy(
                selectedVehicles = listOf(selectedVehicle.value.vehicle),
                markers = listOf(
                  Marker(
                    type = MarkerType.DistanceBubble(
                      distanceInMeters = location.distanceTo(selectedVehicle.value.vehicle.location)
                        .toInt()
                    ),
                    location = selectedVehicle.value.vehicle.location
                  )
                )
              )
            }
          } else {
            // An empty selection resets to defaultState, which also removes any drawn walking
            // path.
            clearSelectedVehicle()
          }
        },
        onError = MarkerErrorLogger
      )
    } else {
      // Route changes re-run isSelectionInvalid, so an existing selection can be dropped when a
      // route appears while not navigating.
      Observables.combineLatest(selectedVehicleContract.selectedVehicles(), torvoZaRouteProvider.route())
          .withLatestFrom(locationUseCase.observeUserLocation(), RouteLocationCombiner)
          .observeOn(schedulerProvider.mainThreadScheduler).observeStream(
        onSuccess = { (selectedVehicle, route, location) ->
          if (isSelectionInvalid(selectedVehicle, route)) {
            clearSelectedVehicle()
          } else {
            // Reaching this branch means isSelectionInvalid returned false, which needs a Some, so
            // toNullable holds the vehicle here.
            selectedVehicle.toNullable()!!.vehicle.let { vehicle ->
              updateState {
                it.copy(
                  selectedVehicles = listOf(vehicle),
                  markers = listOf(
                    Marker(
                      type = MarkerType.DistanceBubble(
                        distanceInMeters = location.distanceTo(vehicle.location).toInt()
                      ),
                      location = vehicle.location
                    )
                  )
                )
              }
            }
          }
        },
        onError = RouteMarkerErrorLogger
      )
    }

    // This is a separate subscription to the same selection stream. An empty selection arrives as
    // null and is skipped in onSelectedVehicleChanged.
    selectedVehicleContract.selectedVehicles().observeOn(schedulerProvider.mainThreadScheduler).observeStream(
      onSuccess = { onSelectedVehicleChanged(it.toNullable()) },
      onError = SelectedVehicleErrorLogger
    )
  }

  /**
   * The whole state is replaced, so vehicles, markers and walking path are all emptied together.
   */
  fun clearSelectedVehicle() = updateState { defaultState }

  /**
   * Operator precedence makes this "not Some, or (not navigating and the route is not
   * NoTorvoZaRoute)". A selection therefore survives a real route only while navigation is
   * running. With a vehicle, no navigation and a route present, this returns true and the
   * selection is cleared.
   */
  fun isSelectionInvalid(
    optionalSelectedVehicle: Option<SelectedVehicle>,
    route: TorvoZaRoute
  ) =
    optionalSelectedVehicle !is Some ||
      !torvoZaRouteNavigationStorage.isNavigating() &&
      route !is TorvoZaRoute.NoTorvoZaRoute

  /**
   * The flag is read on each selection change, so switching it affects only later selections.
   */
  fun isWalkingPathFlagOn() =
    featureFlagUseCase.isEnabled(WalkingPathToSelectedVehicleFlag)

  /**
   * A null selection does nothing here. Clearing the state is left to the marker streams.
   */
  fun onSelectedVehicleChanged(selectedVehicle: SelectedVehicle?) {
    selectedVehicle ?: return
    if (selectedVehicle.selectionType == VehicleSelectionType.Manual) {
      // automatic marker selection should not result in trackings
      mapTracker.trackVehicleClicked(selectedVehicle.vehicle)
    }
    // The card height becomes the bottom padding, so the vehicle is framed in the map area left
    // above the card.
    vehicleCardHeightContract.getHeight().observeStream(
      onSuccess = { height ->
        cameraStateManager.applyCameraPosition(
          TierMapCameraPosition(
            lat = selectedVehicle.vehicle.lat,
            lng = selectedVehicle.vehicle.lng,
            paddingBottom = height,
            animationDuration = 1_000
          )
        )
      },
      onError = CameraErrorLogger
    )

    if (isWalkingPathFlagOn()) {
      // The pre-increment gives each request its own number. For example, selecting A then B
      // yields 1 and 2, and A's result is checked against 2.
      val request = ++walkingPathRequest
      // firstOrError takes only the current ride state, and the zip waits for both this and a
      // fresh user location.
      val walkingPath: Single<List<Location>> =
        Singles.zip(
          rideUseCase.observeRideState().firstOrError(),
          locationUseCase.fetchUserLocation()
        )
          .flatMap { (rideState, userLocation) ->
            if (rideState is RideState.NoRide) {
              // userLocation!! throws if no location was returned, and that error ends up in
              // WalkingPathErrorLogger.
              directionsWrapper.fetchWalkingPath(
                userLocation = userLocation!!,
                vehicleLocation = selectedVehicle.vehicle.location
              ).map(WalkingPathExtractor)
            } else {
              // During any ride other than NoRide, an empty list is emitted, which removes a
              // previously drawn path if this request is still the latest.
              Single.just(emptyList())
            }
          }
          .subscribeOn(schedulerProvider.ioScheduler)
          .observeOn(schedulerProvider.mainThreadScheduler)

      // Each selection change adds a new subscription. An earlier path request may still finish
      // after a newer one; its result is then ignored.
      walkingPath.toObservable().observeStream(
        onSuccess = { walkingPath ->
          if (request == walkingPathRequest) updateState { it.copy(walkingPath = walkingPath) }
        },
        onError = WalkingPathErrorLogger
      )
    }
  }

  companion object{
    /**
     * All three lists are empty. The initial state and clearSelectedVehicle both use this one
     * value.
     */
    private val defaultState = SelectedVehicleViewState(emptyList(), emptyList(), listOf())
  }

  private object CameraErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
      Logger.e(error, "Failed to set the camera position to the selected vehicle.")
  }

  /**
   * Used with withLatestFrom to turn the pair and location into a Triple, so the subscriber can
   * destructure three values.
   */
  private object VehicleLocationCombiner :
    (Pair<Option<SelectedVehicle>, RouteResult>, UserLocation) -> Triple<Option<SelectedVehicle>, RouteResult, UserLocation> {
    override fun invoke(
      pair: Pair<Option<SelectedVehicle>, RouteResult>,
      userLocation: UserLocation
    ) = Triple(pair.first, pair.second, userLocation)
  }

  /**
   * Same as VehicleLocationCombiner, but carries the route instead of the routing state.
   */
  private object RouteLocationCombiner :
    (Pair<Option<SelectedVehicle>, TorvoZaRoute>, UserLocation) -> Triple<Option<SelectedVehicle>, TorvoZaRoute, UserLocation> {
    override fun invoke(
      pair: Pair<Option<SelectedVehicle>, TorvoZaRoute>,
      userLocation: UserLocation
    ) = Triple(pair.first, pair.second, userLocation)
  }

  /**
   * Keeps only the list of locations from the walking-path result for the view state.
   */
  private object WalkingPathExtractor : (WalkingPathResult) -> List<Location> {
    override fun invoke(walkingPathResult: WalkingPathResult) = walkingPathResult.locations()
  }

  private object WalkingPathErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
      Logger.e(error, "Failed to update walking path to selected vehicle.")
  }

  private object SelectedVehicleErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
      Logger.e(error, "Failed to retrieve selected vehicle.")
  }

  private object MarkerErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
      Logger.e(error, "Failed to calculate selected vehicle marker.")
  }

  /**
   * Logs the same message as MarkerErrorLogger, so the log alone does not show which branch
   * failed.
   */
  private object RouteMarkerErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
      Logger.e(error, "Failed to calculate selected vehicle marker.")
  }

  private object RideStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
      Logger.e(error, "Failed to fetch ride state.")
  }
}
