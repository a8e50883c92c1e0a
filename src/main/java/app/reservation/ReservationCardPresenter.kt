/*
 * Drives a data-bound card for a reserved ride. On resume it combines the ride-state stream with a
 * loading flag fed by ringBellActionRelay. While the ride is reserved and not loading, it loads
 * the vehicle's bell action, builds a Visible state and copies it into bindable properties;
 * otherwise the card is hidden. A per-second ticker rewrites the remaining-duration label, and a
 * bell-state stream keeps ringBellAction and ringBellEnabled in step. Cancelling pushes
 * CancelingReservation into the relay, which hides the card until LoadingFinished arrives, and
 * streams started on resume are handed to disposeOnPause so they are rebuilt on each resume.
 */
package app.reservation

import app.vehicle.bell.BellStateSource
import com.aldenor.app.BR
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import app.pricing.parse.unwrapSuccesses
import app.idling.IdleType
import app.idling.IdlingResourceManager
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Observables
import java.util.concurrent.TimeUnit
import app.resources.ResourceIds
import org.joda.time.Period
import org.joda.time.format.PeriodFormatterBuilder
import app.rental.RideService
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import com.aldenor.ui.util.trigger
import app.result.ErrorLogger
import com.aldenor.app.utils.applyCompletableSchedulers
import com.aldenor.app.utils.ioToMain as applyObservableSchedulers
import app.result.combineLatestList
import app.result.subscribeNext
import app.result.subscribeWithDefaults
import app.ride.state.RideState2
import time.TimeDataSource
import app.ui.BaseViewModel
import vehiclefeaturedrawer.ActionRowMapper
import vehiclefeaturedrawer.FunctionalColors
import app.bellstate.BellState as RingBellAction
import vehiclefeaturedrawer.VehicleAction
import app.vehiclemap.VehicleRepository

/**
 * Card visible while a reserved ride is in progress.
 */
class ReservationCardPresenter(
  private val rideUseCase: RideService,
  private val vehicleContract: VehicleRepository,
  private val vehicleRingBellActionUseCase: BellStateSource,
  private val timeDataSource: TimeDataSource,
  private val resourceProvider: ResourceProvider,
  private val ioScheduler: Scheduler,
  private val tierIdlingResourceManager: IdlingResourceManager
) : BaseViewModel() {

  /**
   * Snapshot that updateUi copies into the bindable fields in one step.
   */
  sealed class ReservationCardState {
    object Hidden : ReservationCardState()

    /**
     * Timestamps are epoch milliseconds from the reservation start and expiry; remainingRange is
     * the vehicle's current range in kilometres.
     */
    data class Visible(
      val actions: List<VehicleAction>,
      val vehicleIdLabel: String,
      val remainingRange: Double,
      val batteryLevel: Int,
      val startTimestamp: Long,
      val endTimestamp: Long
    ) : ReservationCardState()
  }

  /**
   * Carries loading events: cancelReservation and any caller of ringBellActionSource push into it,
   * and observeLoading treats every event except LoadingFinished as loading.
   */
  private val ringBellActionRelay: PublishRelay<RideActionEvent> = PublishRelay.create()
  private val refreshRelay: PublishRelay<Unit> = PublishRelay.create()
  /**
   * Exposes the relay only as a Consumer, so outside code can push events but cannot observe them.
   */
  val ringBellActionSource: RingBellActionSource = object : RingBellActionSource {
    override fun getActionRelay(): Consumer<RideActionEvent> {
      return ringBellActionRelay
    }
  }
  /**
   * Fired when the bell is requested while the vehicle is too far; outside code reads it through
   * cardEvents.
   */
  private val ringBellTriggerRelay: PublishRelay<Unit> = PublishRelay.create()
  val cardEvents: ReservationCardEvents = object : ReservationCardEvents {

    override fun getRingBellActions(): Observable<RideActionEvent> {
      return ringBellActionRelay
    }

    override fun getRefreshEvents(): Observable<Unit> {
      return refreshRelay
    }

    override fun getRingBellTriggers(): Relay<Unit> {
      return ringBellTriggerRelay
    }
  }
  /**
   * Set as a side effect of the card stream in onViewResumed; ringBellV2 and observeRingBellState
   * do nothing while it is null.
   */
  private var vehicle by createBindableProperty(null as Vehicle?, BR.vehicle)
  var cardVisible by createBindableProperty(false, BR.cardVisible)
    private set
  var startTime by createBindableProperty(0L, BR.startTime)
    private set
  var ringBellAction by createBindableProperty(null as RingBellAction?, BR.ringBellAction)
    private set
  var ringBellEnabled by createBindableProperty(true, BR.ringBellEnabled)
    private set
  var expirationTime by createBindableProperty(0L, BR.expirationTime)
    private set
  var remainingDurationLabel by createBindableProperty("", BR.remainingDurationLabel)
    private set
  var vehicleIdLabel by createBindableProperty("", BR.vehicleIdLabel)
    private set
  var remainingRange by createBindableProperty(0.0, BR.remainingRange)
    private set
  var batteryLevel by createBindableProperty(0, BR.batteryLevel)
    private set
  var vehicleActionRows by createBindableProperty(emptyList<FunctionalColors>(), BR.vehicleActionRows)
    private set
  /**
   * Prints minutes and seconds with two digits each, zeros included; for example, a period of 4
   * minutes 7 seconds prints as 04:07.
   */
  private val periodFormatter = PeriodFormatterBuilder()
    .printZeroAlways()
    .minimumPrintedDigits(2)
    .appendMinutes()
    .appendSuffix(":")
    .appendSeconds()
    .toFormatter()

  /**
   * Starts with false so the combineLatest in onViewResumed can emit before any event arrives;
   * CancelingReservation maps to true and hides the card, and LoadingFinished maps back to false.
   */
  private fun observeLoading(): Observable<Boolean> = ringBellActionRelay
    .map { state -> state != RideActionEvent.LoadingFinished }
    .startWith(false)

  fun onCardClicked() {
    sendNavigationEvent(RideState2.Completed)
  }

  /**
   * Waits for the first reserved-ride state, then runs the service call; if the stream completes
   * with no reserved ride, firstOrError fails and the error snackbar is shown.
   */
  fun cancelReservation() {
    val d = rideUseCase.observeRideState()
      .ofType(RideState.ReservedRide::class.java)
      .firstOrError()
      .flatMapCompletable { rideUseCase.pauseRide() }
      .applyCompletableSchedulers()
      .doOnSubscribe { ringBellActionRelay.accept(RideActionEvent.CancelingReservation) }
      .doFinally {
        // Runs on success, error or disposal, so the loading flag is cleared and the idling
        // resource is told the cancel finished in every case.
        ringBellActionRelay.accept(RideActionEvent.LoadingFinished)
        tierIdlingResourceManager.onIdle(IdleType.CancelReservationFinished)
      }
      .subscribe(
        {},
        {
          val errorText: String =
              resourceProvider.getString(ResourceIds.cancelReservationError)
          showErrorSnackBarRelay.accept(errorText to false)
        }
      )
    // Tied to disposeOnDestroy rather than disposeOnPause, unlike the streams started on resume.
    disposeOnDestroy(d)
  }

  fun refreshCard() {
    refreshRelay.trigger()
  }

  fun ringBell(vehicle: Vehicle) {
    val ringBell =
        vehicleContract.lockVehicle(vehicle.code)
            .applyCompletableSchedulers()
            .subscribe({
              // no op
            }, {
              // Errors are logged and otherwise ignored, so a failed request leaves the card
              // unchanged.
              ErrorLogger.logError(it, "Failing to ring bell is non-fatal issue")
            })
    disposeOnPause(ringBell)
  }

  fun ringBellV2() {
    // Copies the property into a local so the smart cast in the when applies; Enabled sends the
    // request, TooFar fires the trigger relay for outside observers, and any other state is
    // ignored.
    val ringBellAction = ringBellAction
    vehicle?.let {
      when (ringBellAction) {
        is RingBellAction.Enabled -> ringBell(it)
        is RingBellAction.TooFar -> cardEvents.getRingBellTriggers().trigger()
        else -> {}
      }
    }
  }

  /**
   * Only these two states keep the bell button enabled; TooFar still counts because tapping it
   * fires the too-far trigger.
   */
  fun isRingBellActionAvailable(action: RingBellAction): Boolean {
    return action is RingBellAction.Enabled ||
        action is RingBellAction.TooFar
  }

  /**
   * Wraps the single bell-state stream in a list so that combineLatestList and unwrapSuccesses
   * yield a list of actions; its callbacks fire the too-far trigger or send the ring request.
   */
  private fun loadVehicleActions(vehicle: Vehicle): Observable<List<VehicleAction>> {
    val actionsState = vehicleRingBellActionUseCase.observeBellState(vehicle,
        {
          ringBellTriggerRelay.trigger()
        },
        {
          ringBell(vehicle)
        })

    return listOf(actionsState).combineLatestList().map { it.unwrapSuccesses() }
  }

  /**
   * Mirrors bell state into the bindable fields: a null action clears ringBellAction in the first
   * step, and only non-null actions go on to update ringBellEnabled.
   */
  private fun observeRingBellState() {
    vehicle?.let {
      vehicleRingBellActionUseCase.observeBellState(it,
          {
            cardEvents.getRingBellTriggers().trigger()
          },
          {
            ringBellV2()
          })
          .doOnNext { action -> ringBellAction = action.toNullable() }
          .filter { action -> action.toNullable() != null }
          .doOnNext { action ->
            val availableAction = requireNotNull(action.toNullable())
            ringBellAction = availableAction
            ringBellEnabled = isRingBellActionAvailable(availableAction)
          }
          .subscribeWithDefaults()
          .also { disposable ->
            disposeOnPause(disposable)
          }
    }
  }

  override fun onViewResumed() {
    super.onViewResumed()
    // switchMap drops the previous inner action stream whenever the ride state or the loading flag
    // changes, so only the latest vehicle's actions reach updateUi.
    Observables.combineLatest(
        rideUseCase.observeRideState(),
        observeLoading(),
    ).switchMap { (rideState, isLoading) ->
      if (rideState is RideState.ReservedRide && !isLoading) {
        // Assigned before the actions load so that ringBellV2 acts on this vehicle.
        vehicle = rideState.vehicle
        loadVehicleActions(rideState.vehicle).map {actions ->
              ReservationCardState.Visible(actions,
                  rideState.vehicle.code.toString(),
                  rideState.vehicle.currentRangeKilometers,
                  rideState.vehicle.batteryLevel,
                  rideState.reservationStartedAt.millis,
                  rideState.reservationExpiresAt.millis)
            }
      } else {
        Observable.just(ReservationCardState.Hidden)
      }
    }
        .applyObservableSchedulers()
        .subscribeNext {
          updateUi(it)
        }
        .also { disposable ->
          disposeOnPause(disposable)
        }

    // Reads the vehicle field at call time, so it does nothing if the card stream has not yet set
    // it.
    observeRingBellState()

    startCountdown()
  }

  private fun startCountdown() {
    // switchMap restarts the one-second ticker on each new ride state and stops it when the ride
    // is no longer reserved; startWith(0) fills the label at once instead of after a second.
    val ticker = rideUseCase.observeRideState().switchMap { rideState ->
      if (rideState is RideState.ReservedRide) {
        Observable.interval(1, TimeUnit.SECONDS, ioScheduler)
            .startWith(0L)
            .map { rideState }
      } else {
        Observable.empty()
      }
    }
    ticker.subscribeNext { rideState ->
      val now = timeDataSource.now()
      // Clamps to zero once expiry has passed, so the label stops at 00:00; for example, now
      // 10:00:00 and expiry 10:12:05 give 12:05.
      val remainingPeriod = if (now < rideState.reservationExpiresAt) {
        Period(now, rideState.reservationExpiresAt)
      } else {
        Period.ZERO
      }
      remainingDurationLabel = periodFormatter.print(remainingPeriod)
    }.also { disposable ->
      disposeOnPause(disposable)
    }
  }

  /**
   * Hidden only flips cardVisible, leaving the last labels and times bound while the card is
   * hidden.
   */
  private fun updateUi(state: ReservationCardState) =
      kotlin.run {
        return@run when (state) {
          ReservationCardState.Hidden -> {
            cardVisible = false
          }
          is ReservationCardState.Visible -> {
            //ui
            cardVisible = true
            vehicleIdLabel = state.vehicleIdLabel
            vehicleActionRows = ActionRowMapper.map(state.actions)
            // Takes the first bell action among the loaded actions, or null if there is none.
            ringBellAction = state.actions.filterIsInstance<RingBellAction>().firstOrNull()

            remainingRange = state.remainingRange
            batteryLevel = state.batteryLevel
            startTime = state.startTimestamp
            expirationTime = state.endTimestamp
            // Updated only when a bell action exists; otherwise ringBellEnabled keeps its previous
            // value.
            ringBellAction?.let { ringBellEnabled = isRingBellActionAvailable(it) }
          }
        }
      }

  interface RingBellActionSource {
    fun getActionRelay(): Consumer<RideActionEvent>
  }

  /**
   * Read-only view of the card's streams for outside observers; the trigger is exposed as a Relay,
   * so callers can also fire it.
   */
  interface ReservationCardEvents {
    fun getRingBellActions(): Observable<RideActionEvent>
    fun getRefreshEvents(): Observable<Unit>
    fun getRingBellTriggers(): Relay<Unit>
  }
}
