/*
 * Exercises LocationUseCase against controlled inputs: a PublishSubject as the device's update
 * stream, a switchable fake location, and a geocoder that counts its calls. The geocoder splits
 * Potsdam from Berlin by longitude. All three schedulers are trampolines, so each update is fully
 * handled before onNext returns and assertions can follow at once. A real LocationTracker over a
 * no-op analytics tracker is where the tests read back the city and country the use case recorded.
 */
package location

import org.robolectric.RuntimeEnvironment
import analytics2.LocationTracker
import app.analytics2.AnalyticsTracker
import app.result.Localization
import app.location.CountryAndCity
import app.location.LocationGeocoder
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Customer
import com.aldenor.shell.model.UserLocation
import fakelocationapi.FakeLocationDataSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import location2.LocationDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationUseCaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Trampoline runs each task on the calling thread, after any task already running there.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    /**
     * Every call is ignored; setCustomerAttribute reports success.
     */
    private val analytics = object : AnalyticsTracker {
        override fun track(name: String, properties: Map<String, Any?>) {}
        override fun identify(customer: Customer) {}
        override fun setSuperProperties(properties: Map<String, Any?>) {}
        override fun setCustomerAttribute(customer: Customer, key: String, value: String) = true
        override fun setUserId(value: String) {}
        override fun trackLocation(latitude: Double, longitude: Double, altitude: Double, accuracy: Double) {}
        override fun setOptOut(optOut: Boolean) {}
    }
    private val tracker = LocationTracker(analytics, Localization)

    /** The device's location updates, as the fused provider would deliver them. */
    private val updates = PublishSubject.create<UserLocation>()
    private val device = object : LocationDataSource {
        // getCurrentLocation waits for the next pushed update, while requestLocation answers a
        // fixed fix at once; the fake-location test pushes no updates.
        override fun getCurrentLocation(): Single<UserLocation> = updates.firstOrError()
        override fun requestLocation(): Single<UserLocation> = Single.just(UserLocation(52.52, 13.40))
        override fun observeLocation(): Observable<UserLocation> = updates
    }
    private var fakeLocation: UserLocation? = null
    private val fake = object : FakeLocationDataSource {
        // Enabled exactly while fakeLocation is set; getLocation's !! throws if it is read while
        // disabled.
        override fun isEnabled() = fakeLocation != null
        override fun getLocation() = fakeLocation!!
    }
    /** The device's geocoder: Potsdam lies west of 13.2 degrees east, Berlin east of it. */
    private var geocoded = 0
    private val geocoder = object : LocationGeocoder {
        // fromCallable defers the work, so the count rises once per subscription, not per call to
        // reverseGeocode.
        override fun reverseGeocode(location: Location): Single<CountryAndCity> = Single.fromCallable {
            geocoded++
            CountryAndCity("", "DE", if (location.longitude < 13.2) "Potsdam" else "Berlin", "")
        }
        // Both lookups go through reverseGeocode, so they add to the same count.
        override fun resolveCountryCode(location: Location) = reverseGeocode(location).map { it.countryCode }
        override fun resolveCityName(location: Location) = reverseGeocode(location).map { it.cityName }
    }
    private val locations = LocationUseCase(device, tracker, geocoder, fake, schedulers)

    @Test
    fun locationUpdatesNameTheCityOnlyWhenTheUserMovesFar() {
        // Subscribes before any update is pushed and records every location the stream passes on.
        val seen = locations.observeUserLocation().test()

        updates.onNext(UserLocation(52.52, 13.40, accuracy = 5.0))
        // The same fix twice.
        updates.onNext(UserLocation(52.52, 13.40, accuracy = 5.0))
        assertEquals("Berlin", tracker.getCityInfoName())
        assertEquals("DE", tracker.getCountryCode())

        // A move of 0.01 degrees each way, about 1.1 km north and 0.7 km east, roughly 1.3 km in
        // all. The count is still 1, so neither the repeated fix nor this move geocoded again.
        updates.onNext(UserLocation(52.53, 13.41, accuracy = 5.0))
        assertEquals(1, geocoded)
        // At 13.06 east this lies west of 13.2 and about 27 km from the first fix, and the tracker
        // must now name Potsdam.
        updates.onNext(UserLocation(52.39, 13.06, accuracy = 5.0))
        assertEquals("Potsdam", tracker.getCityInfoName())

        // Four updates went in, and the observer must have received exactly three.
        assertEquals(3, seen.values().size)
    }

    @Test
    fun aFakeLocationStandsForTheDevice() {
        // With a fake location set, fetchUserLocation must return it instead of the device's fix.
        fakeLocation = UserLocation(48.14, 11.58)

        assertEquals(48.14, locations.fetchUserLocation().blockingGet().latitude, 0.0)
        fakeLocation = null
        // Cleared again, the device's fixed fix at 52.52 must come back.
        assertEquals(52.52, locations.fetchUserLocation().blockingGet().latitude, 0.0)
    }
}
