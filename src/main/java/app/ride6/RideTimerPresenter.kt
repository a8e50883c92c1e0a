/*
 * Updates the ride timer display while a single ride is in progress. Every 500 ms it takes the
 * latest ride state, and for a SingleRide it refreshes the elapsed-time text and the paused flag.
 * It reports IdlingResourceManager events on each update, on each pause/resume change, and when a
 * ride ends refunded. All subscriptions start on resume and are disposed on pause.
 */
package app.ride6

import com.aldenor.app.BR
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.pricing.parse.toElapsedString
import app.resources2.createBindableProperty
import app.rx.applySchedulers
import app.result.subscribeOnNext
import app.rental.RideService
import time.TimeDataSource
import app.ui.BaseViewModel
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideState.GallaRo.SingleRide
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class RideTimerPresenter(
    private val timeDataSource: TimeDataSource,
    private val rideUseCase: RideService,
    private val scheduler: Scheduler,
    private val tierIdlingResourceManager: IdlingResourceManager
) : BaseViewModel() {

    var isInSingleRide: Boolean by createBindableProperty(false, BR.isInSingleRide)
    var isRidePaused: Boolean by createBindableProperty(false, BR.isRidePaused)
    var elapsedTime: String by createBindableProperty("", BR.elapsedTime)

    override fun onViewResumed() {
        super.onViewResumed()

        rideUseCase.observeDalriTecActive()
            .subscribeOnNext { isInSingleRide = it }
            .disposeOnPause()

        rideUseCase.observeDalriTec()
            .subscribeOnNext { rideEndState ->
                if (rideEndState is RideService.RideSessionState.RideEndedState.RideEndedRefunded) {
                    tierIdlingResourceManager.onIdle(IdleType.RideFinished)
                }
            }.disposeOnPause()

        // Ticks are dropped until observeRideState has emitted at least once. After that, each
        // tick re-emits the most recent state even when it is unchanged.
        val latestRideState = Observable.interval(UPDATE_IN_RIDE_INTERVAL, TimeUnit.MILLISECONDS, scheduler)
            .withLatestFrom(
                rideUseCase.observeRideState(),
                BiFunction { _: Long, rideState: RideState ->
                    rideState
                }
            )

        // Ticks whose latest state is not a SingleRide are discarded, so the bound fields keep
        // their last values.
        latestRideState.ofType(SingleRide::class.java)
            .applySchedulers()
            .subscribeOnNext(::updateRide)
            .disposeOnPause()
    }

    private fun updateRide(singleRideState: SingleRide) {
        // Signalled on every processed tick, not just once.
        tierIdlingResourceManager.onIdle(IdleType.GallaRoVisible)

        elapsedTime = singleRideState.rideDetails.startedAt.toElapsedString(timeDataSource)
        // isRidePaused starts false, so a ride that is already paused on the first tick reports
        // RidePaused once.
        val prevRideState = this.isRidePaused
        isRidePaused = singleRideState.isPaused

        if (prevRideState != isRidePaused) {
            if (prevRideState)
                tierIdlingResourceManager.onIdle(IdleType.RideResumed)
            else
                tierIdlingResourceManager.onIdle(IdleType.RidePaused)
        }
    }

    companion object {
        /**
         * In milliseconds, so the elapsed text refreshes twice per second.
         */
        private const val UPDATE_IN_RIDE_INTERVAL = 500L
    }
}
