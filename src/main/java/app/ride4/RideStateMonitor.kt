/*
 * Polls the ride service on a timer and merges that polling with the service's own ride state
 * stream. Two shared branches of one polling pipeline report through relays whether a background
 * or foreground observer is subscribed. Those flags and the current ride state choose a polling
 * mode, and the mode chooses the interval.
 */
package app.ride4

import app.rental.RideService
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideState.GallaRo.SingleRide
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function3
import ride2.RideStateSource
import java.util.concurrent.TimeUnit

internal class RideStateMonitor(
  private val rideUseCase: RideService,
  computationScheduler: Scheduler
) : RideStateSource {
  /**
   * Both relays start false so a mode can be computed as soon as the ride state emits. Each is set
   * true on subscribe and false on dispose of its branch below.
   */
  private val foregroundSubscribed: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
  private val backgroundSubscribed: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

  private val fetchEvents = pollingModeStream()
      .switchMap {
        when (it) {
          // switchMap drops the previous interval, so a change of mode restarts the timer. NONE
          // emits nothing.
          PollingMode.FOREGROUND -> Observable.interval(10, TimeUnit.SECONDS, computationScheduler)
          PollingMode.BACKGROUND -> Observable.interval(30, TimeUnit.SECONDS, computationScheduler)
          PollingMode.NONE -> Observable.never()
        }
      }
      .flatMap {
        // Each tick runs the call and turns its completion into FetchInProgress and any error into
        // FetchingError, so one failure does not end polling.
        rideUseCase.cancelDalriTec()
            .toSingleDefault<FetchEvent>(FetchEvent.FetchInProgress)
            .toObservable()
            .onErrorReturn { FetchEvent.FetchingError(it) }
      }
      .share()

  private val foregroundStates = fetchEvents
      .doOnSubscribe { foregroundSubscribed.accept(true) }
      .doOnDispose { foregroundSubscribed.accept(false) }
      .share()

  private val backgroundStates  = fetchEvents
      .doOnSubscribe { backgroundSubscribed.accept(true) }
      .doOnDispose { backgroundSubscribed.accept(false) }
      .share()

  /**
   * Polling never emits states here: a success maps to never and an error ends the stream. States
   * come only from the merged service stream.
   */
  override fun getRideState(): Observable<RideState> =
    backgroundStates
        .flatMap {
          when (it) {
            is FetchEvent.FetchingError -> Observable.error(it.throwable)
            FetchEvent.FetchInProgress -> Observable.never<RideState>()
          }
        }
        .mergeWith(rideUseCase.observeRideState())

  /**
   * Subscribing keeps foreground polling running. ignoreElements discards every fetch event,
   * FetchingError included, so only SingleRide states from the service reach the caller.
   */
  override fun getSingleRide(): Observable<SingleRide> =
    foregroundStates
        .ignoreElements()
        .toObservable<RideState>()
        .mergeWith(rideUseCase.observeRideState())
        .ofType(SingleRide::class.java)

  fun pollingModeStream(): Observable<PollingMode> =
    Observable.combineLatest(
        rideUseCase.observeRideState(),
        backgroundSubscribed,
        foregroundSubscribed,
        Function3<RideState, Boolean, Boolean, PollingMode> { rideState, hasBackgroundSubscriber, hasForegroundSubscriber ->
          when {
            // Example: a SingleRide with both flags true gives FOREGROUND (10 s), while NoRide
            // with the same flags gives BACKGROUND (30 s). distinctUntilChanged keeps an unchanged
            // mode from restarting the timer.
            rideState is SingleRide && hasForegroundSubscriber -> PollingMode.FOREGROUND
            hasBackgroundSubscriber -> PollingMode.BACKGROUND
            else -> PollingMode.NONE
          }
        })
        .distinctUntilChanged()

  enum class PollingMode {
    FOREGROUND, BACKGROUND, NONE
  }

  private sealed class FetchEvent {
    data class FetchingError(val throwable: Throwable) : FetchEvent()
    object FetchInProgress : FetchEvent()
  }

  companion object
}
