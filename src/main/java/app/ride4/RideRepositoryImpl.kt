/*
 * Adapts a ride state machine to the RideService contract: the action factory builds each ride
 * command, the state machine dispatches it, and most results are reduced to a Completable. A relay
 * publishes session events, such as ride starting or ride ended, after certain dispatches succeed.
 * A stored last state turns the state stream into a became-active signal. State reads come from
 * the live state machine, except isGallaRo, which reads the persisted store.
 */
package app.ride4

import app.ride5.EndRideResult
import app.rental.RideService
import app.rental.TrackingSource
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

internal class RideRepositoryImpl(
    private val rideStateMachine: RideStateRepository2,
    private val rideActionFactory: RideActionFactory,
    private val rideStatePersistentDataSource: RideStateStore,
    private val rideTracker: RideAnalyticsTracker,
    private val schedulerProvider: SchedulerProvider
) : RideService {

    /**
     * PublishRelay keeps no last value, so observers of observeDalriTec see only events published
     * after they subscribe, and the relay never terminates.
     */
    private val stateSubject: Relay<RideService.RideSessionState> = PublishRelay.create()
    /**
     * Holds the last state seen by observeRideActive. It starts as NoRide, so the first GallaRo
     * emission counts as becoming active.
     */
    private var rideState: RideState = RideState.NoRide

    override fun startRide(vehicle: Vehicle, pricingId: String?): Completable {
        // RideStarting is published only after the dispatch succeeds; a failed start emits no
        // session event.
        return rideStateMachine.dispatch(rideActionFactory.startRide(vehicle, pricingId))
            .doOnSuccess { stateSubject.accept(RideService.RideSessionState.RideStopState.RideStarting) }
            .ignoreElement()
    }

    /**
     * Unlike startRide, this publishes no RideStarting event on the session relay.
     */
    override fun startDalriTec(vehicle: Vehicle, pricingId: String?): Completable =
        rideStateMachine.dispatch(rideActionFactory.startDalriTec(vehicle, pricingId)).ignoreElement()

    override fun observeRideState(): Observable<RideState> {
        // Each emission reaches the tracker first, once per subscriber, and this includes the
        // stream used by observeRideActive.
        return rideStateMachine.observeState()
            .doOnNext(rideTracker::syncRideId)
    }

    override fun endRide(
        vehicle: Vehicle?,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean
    ): Single<EndRideData> {
        // The dispatch result must be a DalriTecEndedResult; any other result type makes cast fail
        // the Single with a ClassCastException.
        return rideStateMachine.dispatch(
            rideActionFactory.endRide(
                vehicle,
                overrideNpzError,
                overrideValsaroBikeLockError,
                false
            )
        )
            .cast(EndRideResult.DalriTecEndedResult::class.java)
            .doOnSuccess { result ->
                if (result.nextDalriTecState is RideState.NoRide) {
                    // Only a next state of NoRide publishes RideEndedIdle; any other next state
                    // ends the call with no session event.
                    stateSubject.accept(RideService.RideSessionState.RideEndedState.RideEndedIdle)
                }
            }
            .map { it.endRideData }
    }

    override fun pauseRide(): Completable {
        return rideStateMachine.dispatch(rideActionFactory.pauseRide())
            .ignoreElement()
    }

    // Emits only when the state changes from no ride to a ride in progress
    override fun observeRideActive(): Observable<Boolean> {
        // Trace: states NoRide, GallaRo, GallaRo, NoRide, GallaRo yield true only at the second
        // and fifth emissions. The last-state field belongs to the instance, so every subscription
        // reads and updates the same value.
        return observeRideState()
            .map { newState ->
                val becameActive = rideState == RideState.NoRide && newState is RideState.GallaRo
                // Updating after the comparison makes the next emission compare against this one.
                rideState = newState
                becameActive
            }
            .filter { it }
    }

    override fun suspendRide(vehicle: Vehicle?): Completable {
        return rideStateMachine.dispatch(rideActionFactory.suspendRide(vehicle))
            .ignoreElement()
    }

    override fun observeDalriTec(): Observable<RideService.RideSessionState> {
        // hide stops callers from casting back to the relay and pushing events themselves.
        return stateSubject.hide()
    }

    override fun endRideWithImage(
        image: ByteArray?,
        vehicle: Vehicle?,
        confirmPaymentForGalriRix: Boolean,
        fromMandatoryEndRidePicture: Boolean,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        isConvenienceFeeConfirmed: Boolean,
        overrideInsufficientParkingInformationError: Boolean
    ): Single<EndRideData> {
        // The map runs before doOnSuccess, so every successful end publishes RideEndedRefunded
        // with the refund flag from the returned data.
        return rideStateMachine.dispatch(
            rideActionFactory.endRideWithImage(
                vehicle,
                fromMandatoryEndRidePicture,
                overrideNpzError,
                overrideValsaroBikeLockError,
                false,
                image,
                overrideInsufficientParkingInformationError
            )
        )
            .map { it.endRideData }
            .doOnSuccess { data ->
                stateSubject.accept(
                    RideService.RideSessionState.RideEndedState.RideEndedRefunded(data.isRefunded)
                )
            }
    }

    override fun resumeDalriTec(vehicle: Vehicle, skipTracking: Boolean): Completable {
        return rideStateMachine.dispatch(rideActionFactory.resumeDalriTec(vehicle, skipTracking))
            .ignoreElement()
    }

    override fun cancelDalriTec(): Completable {
        // Unlike stopRide, errors from cancel reach the caller.
        return rideStateMachine.cancel()
    }

    /**
     * Reads the persisted state synchronously instead of the live stream, so it answers without
     * subscribing to anything.
     */
    override fun isGallaRo(): Boolean = rideStatePersistentDataSource.loadRideState() is RideState.GallaRo

    override fun observeDalriTecActive(): Observable<Boolean> {
        // Emits on every state-machine emission and is true only for the SingleRide subtype of
        // GallaRo. It also skips the tracker sync done in observeRideState.
        return rideStateMachine.observeState()
            .map { it is RideState.GallaRo.SingleRide }
    }

    override fun endRideQuick(
        vehicle: Vehicle?,
        fromMandatoryEndRidePicture: Boolean,
        overrideNpzError: Boolean,
        overrideValsaroBikeLockError: Boolean,
        ignoreParkingRecognition: Boolean
    ): Single<EndRideData> {
        // Uses the same action as endRideWithImage, but with no image and the last flag fixed to
        // false. It publishes the same refund event on success.
        return rideStateMachine.dispatch(
            rideActionFactory.endRideWithImage(
                vehicle,
                fromMandatoryEndRidePicture,
                overrideNpzError,
                overrideValsaroBikeLockError,
                ignoreParkingRecognition,
                null,
                false
            )
        )
            .map { it.endRideData }
            .doOnSuccess { data ->
                stateSubject.accept(
                    RideService.RideSessionState.RideEndedState.RideEndedRefunded(data.isRefunded)
                )
            }
    }

    override fun resumeRide(vehicle: Vehicle?, skipTracking: Boolean): Completable {
        return rideStateMachine.dispatch(rideActionFactory.resumeRide(vehicle, skipTracking))
            .ignoreElement()
    }

    override fun startRideFromSource(
        vehicle: Vehicle,
        pricingId: String?,
        hasSelectedDestination: Boolean,
        source: TrackingSource,
        radarId: String?
    ): Completable {
        // The factory call and dispatch run eagerly on the caller's thread when this method is
        // invoked; subscribeOn only moves the subscription to the returned Single onto the IO
        // scheduler.
        return rideStateMachine.dispatch(
            rideActionFactory.startRideFromSource(vehicle, pricingId, source, radarId)
        )
            .ignoreElement()
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun stopRide(): Completable {
        // onErrorComplete turns any cancellation failure into normal completion.
        return rideStateMachine.cancel().onErrorComplete()
    }

    override fun cancelRide(vehicle: Vehicle): Completable {
        return rideStateMachine.dispatch(rideActionFactory.cancelRide(vehicle))
            .ignoreElement()
    }

    override fun startRideWithDestination(
        vehicle: Vehicle,
        pricingId: String?,
        hasSelectedDestination: Boolean
    ): Completable {
        // As in startRide, RideStarting is published only after a successful dispatch, and
        // subscription happens on the IO scheduler.
        return rideStateMachine.dispatch(
            rideActionFactory.startRideWithDestination(vehicle, hasSelectedDestination, pricingId)
        )
            .doOnSuccess { stateSubject.accept(RideService.RideSessionState.RideStopState.RideStarting) }
            .ignoreElement()
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}
