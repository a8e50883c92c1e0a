/*
 * Turns the user's current location into its country code by fetching the location and
 * reverse-geocoding it, with the whole chain subscribed on the computation scheduler.
 */
package location

import app.location.LocationGeocoder
import app.location.LocationTextSource
import app.schedulers.SchedulerProvider
import io.reactivex.Single

internal class CurrentCityRepository(
    private val locationUseCase: LocationUseCase,
    private val geocoderManager: LocationGeocoder,
    private val schedulerProvider: SchedulerProvider
) : LocationTextSource {

    override fun getCurrentLocationText(): Single<String> {
        return locationUseCase.fetchUserLocation()
            .flatMap {
                geocoderManager.resolveCountryCode(it)
            }
            .subscribeOn(schedulerProvider.computationScheduler)
    }
}
