package ride.prompt

import app.location.UserLocationRepository
import app.rental.RideService
import app.result.retrySingleWithBackoff
import app.schedulers.SchedulerProvider
import com.aldenor.dui.model.Task
import com.aldenor.shell.model.RideState
import common.Labeled
import data.DuiRepository
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import zone.ZoneRepository

class TaskPromptUseCase(
    private val duiRepository: DuiRepository,
    private val schedulerProvider: SchedulerProvider,
    private val promptConfigurationUseCase: TimeRangeConfig,
    private val zoneCacheConfigProvider: Labeled,
    private val zoneConfigProvider: ZoneRepository,
    private val locationUseCase: UserLocationRepository,
    private val rideUseCase: RideService,
) {

    /**
     * Any error becomes an empty list, which callers read as no prompt.
     */
    private fun emptyTaskList(it: Throwable) = emptyList<Task>()

    fun loadTasks(): Single<List<Task>> {
        // Errors are retried first and mapped to an empty list only once the retries are
        // exhausted.
        return duiRepository.getTasks(zoneCacheConfigProvider.title)
            .retrySingleWithBackoff()
            .onErrorReturn(::emptyTaskList)
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
    }

    // whether there is at least one task to show
    fun observeCanShowPrompt(): Observable<Boolean> {
        // Each emission of the ride-and-location check runs a new task load when it is true.
        return observeNoRideLocation()
            .switchMapSingle { isEnabledAndNoRide ->
                if (isEnabledAndNoRide) {
                    // Refreshes zone data before the tasks are fetched.
                    zoneConfigProvider.refresh()
                    loadTasks().map { it.isNotEmpty() }
                } else {
                    Single.just(false)
                }
            }
            .distinctUntilChanged()
    }

    // whether location is known, user is not in a ride and the current time is in a configured range
    private fun observeNoRideLocation(): Observable<Boolean> {
        // Location is sampled every five seconds, repeats are dropped and at most ten values pass.
        val oneLocation = locationUseCase.observeUserLocation()
            .sample(5, TimeUnit.SECONDS)
            .distinctUntilChanged()
            .take(10)

        // Each location value starts one more ride state stream, and all of them stay merged.
        return oneLocation
            .flatMap { rideUseCase.observeRideState() } // switch to ride state
            .map { it is RideState.NoRide && promptConfigurationUseCase.isInRangeNow() }
    }
}
