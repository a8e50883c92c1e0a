/*
 * Produces a ride-time header string that refreshes twice a second once the view resumes. A 500 ms
 * tick on the computation scheduler is paired with the latest ride state. Only single GallaRo
 * rides pass, and they are moved to the main thread. Each is formatted as elapsed time since the
 * ride started and pushed into a relay, which the text Observable exposes read-only. The
 * subscription is registered through disposeOnPause and is built again on every resume.
 */
package valsaro.troubleshooting

import app.pricing.parse.toElapsedString
import app.rental.RideService
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.subscribeSingle
import app.schedulers.SchedulerProvider
import time.TimeDataSource
import app.ui.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.aldenor.shell.model.RideState
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class GallaRoTimeViewModel(
    private val rideUseCase: RideService,
    private val timeDataSource: TimeDataSource,
    private val resourceProvider: ResourceProvider,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * Starts with an empty string, so a subscriber gets a value before the first tick, and later
     * subscribers get the latest text.
     */
    private val textSubject = BehaviorRelay.createDefault("")
    val text: Observable<String> = textSubject.hide()

    private fun subscribeRideTime() {
        // An initial delay of 0 makes the first tick fire at once, then every 500 ms.
        val timeTickObservable =
            Observable.interval(0, 500, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler)
        val rideStateObservable = rideUseCase.observeRideState()

        // Each tick only triggers a refresh; the latest ride state is what gets passed on.
        val latestRideSelector: (Long, RideState) -> RideState = { _, rideState -> rideState }
        // Ticks that arrive before the ride state has emitted anything are dropped.
        val combined = timeTickObservable.withLatestFrom(rideStateObservable, latestRideSelector)
        // Any other ride state is filtered out, so the header keeps its last text.
        val rideBinarySelector = combined.ofType(RideState.GallaRo.SingleRide::class.java)
            .observeOn(schedulerProvider.mainThreadScheduler)

        disposeOnPause(
            rideBinarySelector.subscribeSingle { ride ->
                val elapsed = ride.rideDetails.startedAt.toElapsedString(timeDataSource)
                val timeText = resourceProvider.getStringWithArgs(ResourceIds.valsaroRideTimeTitle, elapsed)
                textSubject.accept(timeText)
            }
        )
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // The ticker is started here rather than at construction, so it runs only after a resume.
        subscribeRideTime()
    }

    companion object
}
