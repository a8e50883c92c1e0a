package teltevia

import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagUseCase
import app.ride.api.DalriTecUseCase
import io.reactivex.rxkotlin.Observables
import app.rental.VehicleListProvider
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel

/**
 * [BaseUdfViewModel] implementation which subscribes to the ride vehicles and their group ride coloring
 * and exposes them through the [RideVehicleViewState].
 */
class RideVehicleViewModel(
  private val dalriTecVehicleContract: DalriTecUseCase,
  private val telteViaContract: VehicleListProvider,
  private val schedulerProvider: SchedulerProvider,
  private val featureFlagUseCase: FeatureFlagUseCase
) : BaseUdfViewModel<Unit, RideVehicleViewState>(INITIAL_STATE) {

  private val tag = "RideVehicleViewModel"

  override val screenName: String
    get() = tag

  override fun handleViewEvent(event: Unit) {
    // There are no view events to handle
  }

  init {
    // Subscriptions are set up when the view model is created.
    val telteVia = telteViaContract.observeVehicles()

    // Seed the coloring stream with an empty map as its first event

    val telteViaColoring = dalriTecVehicleContract.observeVehicleCounts()
      .startWith(emptyMap<Vehicle, Int>())

    // Pairs the latest vehicle list with the latest coloring map.
    val newVehicleStream = Observables.combineLatest(telteVia, telteViaColoring)
      .subscribeOn(schedulerProvider.ioScheduler)
      .observeOn(schedulerProvider.mainThreadScheduler)

    newVehicleStream.observeStream(
      onSuccess = { (vehicles, coloring) ->
        updateState(
          TelteViaLoadedReducer(
            vehicles,
            coloring
          )
        )
      },
      onError = FetchErrorLogger
    )
  }

  override fun release() {
    super.release()
  }

  companion object {
    /**
     * Empty vehicles and coloring until the first combined event arrives.
     */
    val INITIAL_STATE = RideVehicleViewState(emptyList(), emptyMap())
  }
}
