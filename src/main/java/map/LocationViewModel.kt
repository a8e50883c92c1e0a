/*
 * Publishes the user's location to the view while the ride is in the GallaRo state, at most once
 * per throttle window. The chain is built in onViewResumed and disposed on pause, so each resume
 * subscribes again.
 */
package map

import app.location.UserLocationRepository
import app.rental.RideService
import app.result.subscribeNext
import app.result.SingleLiveEvent
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import ride.map.RouteStateHolder
import java.util.concurrent.TimeUnit

class LocationViewModel(private val locationStateRepository: RouteStateHolder,
                        private val locationUseCase: UserLocationRepository,
                        private val rideUseCase: RideService,
                        private val schedulerProvider: SchedulerProvider) : BaseViewModel() {

    companion object {
        private const val DEBOUNCE_INTERVAL_MS = 5000L
    }

    val locationLiveData = SingleLiveEvent<Location>()

    override fun onViewResumed() {
        super.onViewResumed()
        observeGallaRoLocation()
    }

    /**
     * flatMap leaves earlier location streams running, so each further GallaRo emission adds
     * another one. With throttleLatest at 5000 ms, updates at 0, 1, 2 and 6 s are emitted at 0 s,
     * at 5 s (the 2 s value) and at 10 s (the 6 s value).
     */
    private fun observeGallaRoLocation() {
        // Location updates flow only after the ride reaches GallaRo.
        val v = rideUseCase.observeRideState()
                .ofType(RideState.GallaRo::class.java)
                .flatMap { locationUseCase.observeUserLocation() }
                .throttleLatest(DEBOUNCE_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainThreadScheduler)
        // setValue runs on the main-thread scheduler chosen by observeOn.
        v.subscribeNext { locationLiveData.setValue(it) }.disposeOnPause()
    }
}
