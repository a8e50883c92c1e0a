/*
 * Holds the current ride state in a subject, seeds it from a persistent store and a remote fetch
 * when it is first observed, and runs ride actions against it. Every state that enters is also
 * saved to the store, whether it was fetched, produced by an action or emitted by an override.
 * Observers share one replayed flow, in which the first override that answers for a state replaces
 * that state.
 */
package app.ride4

import app.idling.IdlingResourceProvider
import app.result.logIgnored
import app.ride5.RideActionResult
import app.ride5.RideUseCase
import com.aldenor.shell.model.RideState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

internal class RideStateRepository2(
  private val rideStateFetcher: RideStateRepository,
  private val rideStatePersistentDataSource: RideStateStore,
  private val rideStateOverrides: List<RideStateOverride>,
  private val idlingResourceProvider: IdlingResourceProvider
) {

  /**
   * Returning null declines the state; a non-null stream replaces it in the flow.
   */
  interface RideStateOverride {
    fun overrideState(state: RideState): Observable<RideState>?
  }

  private val rideStateSubject = BehaviorSubject.create<RideState>()

  /**
   * replay(1).refCount() shares one upstream subscription. The load and fetch therefore run when
   * the observer count rises from zero, and late observers get the last state.
   */
  private val rideStateFlow: Observable<RideState> = rideStateSubject
      .doOnSubscribe { loadFromCacheAndFetch() }
      .switchMap { state -> overridesFor(state) ?: Observable.just(state) }
      .replay(1)
      .refCount()

  /**
   * Only a successful read updates the subject and the store and decrements the idling resource.
   * An error passes to the subscriber.
   */
  fun fetchAndCache(): Completable = rideStateFetcher.observeRideState()
      .doOnSuccess {
        rideStateSubject.onNext(it)
        rideStatePersistentDataSource.saveRideState(it)
        idlingResourceProvider.decrement()
      }
      .ignoreElement()

  /**
   * Every override is called in list order, but only the first non-null stream is used.
   */
  private fun overridesFor(state: RideState) = rideStateOverrides
      .mapNotNull { it.overrideState(state) }
      .firstOrNull()
      ?.doOnNext { rideStatePersistentDataSource.saveRideState(it) }

  /**
   * Any cached value is emitted before the fetch so observers see it at once. A failed fetch keeps
   * that value, or emits NoRide when the cache is empty so the flow is not left without a state.
   */
  private fun loadFromCacheAndFetch() {
    val value = rideStatePersistentDataSource.loadRideState()
    if (value != null) {
      rideStateSubject.onNext(value)
    }
    fetchAndCache().subscribe(
        Action {},
        Consumer {
          if (value != null) {
            it.logIgnored("Falling back to cached ride state value.")
          } else {
            it.logIgnored("Falling back to no ride state as the cache is empty.")
            rideStateSubject.onNext(RideState.NoRide)
          }
        })
  }

  fun <EndState : RideState, Result : RideActionResult> dispatch(
    action: RideUseCase<EndState, Result>
  ): Single<Result> {
    // Takes the first state of the shared flow, which starts the load if nobody is observing. It
    // then publishes and saves the action's resulting state before returning its outcome.
    return rideStateFlow
        .firstOrError()
        .flatMap {
          action.execute(it)
        }
        .doOnSuccess {
          rideStateSubject.onNext(it.state)
          rideStatePersistentDataSource.saveRideState(it.state)
        }
        .map { it.outcome }
  }

  /**
   * Reads the platform's state again (the ride state monitor's poll, the refresh after a refused end); the state kept
   * here stands until the read answers, and an error of that read reaches the caller.
   */
  fun cancel(): Completable = fetchAndCache()

  /** Subscribing to this observable will not invoke any actions, only reflect the current state. */
  fun observeState(): Observable<RideState> {
    return rideStateFlow.distinctUntilChanged()
  }
}
