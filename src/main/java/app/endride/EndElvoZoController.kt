/*
 * Starts the end-ride flow and publishes flow events through one relay that observeFlow exposes.
 * startFlow reads the current ride state once and, depending on its argument and two feature
 * flags, emits an event, opens the end-ride screen or opens the vehicle screen. Results from the
 * mandatory picture contract are subscribed at construction and emitted with
 * fromMandatoryEndRidePicture set to true.
 */
package app.endride

import app.control.Controller
import app.endridepicture.EndRideRoute
import app.endridepicture.MandatoryEndRidePictureContract
import featureflags.FeatureFlagUseCase
import app.navigation5.NavigationController
import app.rental.RideService
import app.result.EventRelay
import app.result.subscribeTo
import app.rx.subscribeToSingle
import app.vehicle.VehicleRoute
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class EndElvoZoController(
  private val rideUseCase: RideService,
  private val featureFlagUseCase: FeatureFlagUseCase,
  private val router: NavigationController,
  private val mandatoryEndRidePictureContract: MandatoryEndRidePictureContract,
) : Controller, EndElvoZo {

  private val flowSubject = EventRelay<EndElvoZoData>()

  override fun observeFlow(): Observable<EndElvoZoData> = flowSubject

  /**
   * Must stay below flowSubject, since initializers run in declaration order and a contract result
   * emitted during subscription would otherwise reach an uninitialized relay.
   */
  init {
    subscribeToPictureContract()
  }

  /**
   * Branches are checked in order, so the argument wins over the flags; with the flags on, a state
   * that is not SingleRide opens no screen.
   */
  override fun startFlow(fromMandatoryEndRidePicture: Boolean) = when {
    fromMandatoryEndRidePicture -> startFromCurrentRide()
    isFeatureEnabled() -> withCurrentRideState {
      if (it is RideState.GallaRo.SingleRide)
        routeToEndRide(it.rideDetails.id)
    }
    else -> withCurrentRideState {
      val singleRide = it as RideState.GallaRo.SingleRide
      routeToVehicleScreen(singleRide.rideDetails.vehicle)
    }
  }

  override fun startFromCurrentRide() = withCurrentRideState {
    val singleRide = it as RideState.GallaRo.SingleRide
    emitFlowData(singleRide.rideDetails.id, fromMandatoryEndRidePicture = false)
  }

  // Emits a flow event for every ride reported by the mandatory end-ride picture contract
  private fun subscribeToPictureContract() {
    // The key is this class's name, the same value passed to EndRideRoute below.
    mandatoryEndRidePictureContract.observe(this::class.java.name)
      .subscribeTo { emitMandatoryFlow(it.rideId) }
  }

  private fun emitMandatoryFlow(rideId: String) = emitFlowData(
    rideId = rideId,
    fromMandatoryEndRidePicture = true,
  )

  private fun emitFlowData(rideId: String, fromMandatoryEndRidePicture: Boolean) {
    flowSubject.accept(EndElvoZoData(rideId, fromMandatoryEndRidePicture))
  }

  private fun routeToEndRide(rideId: String) = router.navigateTo(EndRideRoute(this::class.java.name, rideId))

  private fun routeToVehicleScreen(vehicle: Vehicle) = router.navigateTo(VehicleRoute(vehicle))

  private fun withCurrentRideState(
    consumer: Consumer<RideState>,
  ) {
    // firstOrError takes only the first emitted state, so each call acts on one snapshot; an empty
    // stream gives an error and the consumer never runs.
    rideUseCase.observeRideState().firstOrError().subscribeToSingle(consumer)
  }

  /**
   * True only when after_ride_picture is enabled and its mandatory parameter equals true; a false
   * or null value gives false.
   */
  private fun isFeatureEnabled(): Boolean = featureFlagUseCase.isEnabled(EndRideFeatureFlags.afterRidePictureFlag()) &&
    featureFlagUseCase.getFlagValue(
      EndRideFeatureFlags.afterRidePictureFlag(),
      EndRideFeatureFlags.mandatoryPictureFlag(),
    ) == true
}
