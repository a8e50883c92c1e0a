/*
 * Supplies the user's location as a one-shot request, as a last-known value, or as a stream. It
 * reads from the fake location source whenever that is enabled and otherwise from the device
 * source. The last-known and stream paths send each location through saveLocation before emitting
 * it. That updates the tracker's user location, and when no city name is stored or the location is
 * far from the stored city, it geocodes and stores the city and country too. Streams first drop
 * consecutive fixes with equal latitude, longitude and accuracy.
 */
package location

import analytics2.LocationTracker
import app.location.LocationGeocoder
import app.location.CountryAndCity
import app.location.UserLocationRepository
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.UserLocation
import location2.LocationDataSource
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import fakelocationapi.FakeLocationDataSource

class LocationUseCase(
    private val locationDataSource: LocationDataSource,
    private val trackerPropertyRepository: LocationTracker,
    private val geocoderManager: LocationGeocoder,
    private val fakeLocationDataSource: FakeLocationDataSource,
    private val schedulerProvider: SchedulerProvider
) : UserLocationRepository {

    override fun fetchUserLocation(): Single<UserLocation> {
        // The flag is read when the method is called, so later toggles affect only new calls. This
        // path saves nothing to the tracker.
        return if (fakeLocationDataSource.isEnabled()) {
            Single.fromCallable { fakeLocationDataSource.getLocation() }
        } else {
            locationDataSource.requestLocation()
                .subscribeOn(schedulerProvider.ioScheduler)
        }
    }

    override fun fetchLastKnownLocation(): Single<UserLocation> {
        return if (fakeLocationDataSource.isEnabled()) {
            // The fake path sets no scheduler, so it runs on the subscriber's thread.
            Single.fromCallable { fakeLocationDataSource.getLocation() }
                .flatMap { location ->
                    saveLocation(location).toSingleDefault(location)
                }
        } else {
            locationDataSource.getCurrentLocation()
                .flatMap { location ->
                    saveLocation(location).toSingleDefault(location)
                }
                .subscribeOn(schedulerProvider.computationScheduler)
        }
    }

    override fun observeUserLocation(): Observable<UserLocation> {
        return if (fakeLocationDataSource.isEnabled()) {
            Observable.fromCallable { fakeLocationDataSource.getLocation() }
                .distinctLocationStream()
                .flatMap {
                    // Each location is emitted only after its save completes.
                    saveLocation(it).toSingleDefault(it).toObservable()
                }
        } else {
            locationDataSource.observeLocation()
                .distinctLocationStream()
                .flatMap {
                    saveLocation(it).toSingleDefault(it).toObservable()
                }
                .subscribeOn(schedulerProvider.computationScheduler)
        }
    }

    /**
     * Defers tracking and geocoding of the location until subscription.
     */
    private fun saveLocation(location: UserLocation): Completable {
        return Completable.defer { saveAndGeocode(location) }
    }

    private fun Observable<UserLocation>.distinctLocationStream(): Observable<UserLocation> {
        // Returning true marks a fix as a repeat, so a fix that differs only in accuracy still
        // passes through.
        return distinctUntilChanged { old, new ->
            old.latitude == new.latitude && old.longitude == new.longitude && old.accuracy == new.accuracy
        }
    }

    private fun saveAndGeocode(location: UserLocation): CompletableSource {
        // This runs at subscription time because saveLocation defers this method.
        trackerPropertyRepository.setUserLocation(location)
        return if (isOutSideCity(location)) {
            // A failed lookup stores empty strings rather than failing the save or the emitted
            // location.
            geocoderManager.reverseGeocode(location).onErrorReturnItem(CountryAndCity("", "", "", ""))
                .doOnSuccess {
                    val countryCode = it.countryCode
                    val cityName = it.cityName
                    trackerPropertyRepository.setCityInfo(cityName, location)
                    trackerPropertyRepository.setCountryCode(countryCode)
                }
                .ignoreElement()
        } else {
            Completable.complete()
        }
    }

    private fun isOutSideCity(location: UserLocation): Boolean {
        // With no stored city name, every location triggers geocoding.
        if (trackerPropertyRepository.getCityInfoName().isNullOrBlank()) {
            return true
        }
        val cityInfo = trackerPropertyRepository.getCityInfo()
        val cityLocation = cityInfo.location
        val distance = cityLocation.distanceTo(location)
        // The distance must strictly exceed 10000: exactly 10000 counts as inside, and 10001
        // triggers a new lookup.
        return distance > 10000
    }

    companion object
}
