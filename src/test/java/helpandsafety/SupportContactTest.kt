/*
 * Checks the support phone number and support availability that the app's Koin graph produces
 * against a local PlatformServer, with the device location fixed to Berlin, DE. The server starts
 * once per class and its base URL goes into a system property before any graph exists. Each test
 * then builds the graph through koin(), which layers the location overrides on top, and stop()
 * tears it down.
 */
package helpandsafety

import app.location.CountryAndCity
import app.location.LocationGeocoder
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation
import customersuccess.CustomerSuccessSource
import domain.ContactSupportUseCase
import io.reactivex.Observable
import io.reactivex.Single
import location2.LocationDataSource
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.platform.PlatformServer
import java.util.concurrent.TimeUnit

/** Support's phone number, as the app's Koin modules join its configuration and availability to the platform. */
@RunWith(RobolectricTestRunner::class)
class SupportContactTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic @BeforeClass fun up() {
            server = PlatformServer.start()
            // Set here, before any test calls koin(), so the property is in place when the app's
            // graph is built.
            System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        }

        /**
         * Runs once after every test in the class has finished.
         */
        @JvmStatic @AfterClass fun down() = server.stop()
    }

    /** The app's Koin, with the device's location (Berlin, in DE) standing for the fused provider and geocoder. */
    private fun koin() = app.di13.KoinStarter.start(RuntimeEnvironment.getApplication()).let { GlobalContext.get() }.also {
        // allowOverride = true lets these definitions replace the app's own LocationDataSource and
        // LocationGeocoder bindings instead of failing as duplicates.
        it.loadModules(listOf(module {
            single<LocationDataSource> { object : LocationDataSource {
                override fun getCurrentLocation(): Single<UserLocation> = Single.just(UserLocation(52.52, 13.40))
                /**
                 * Both delegate to getCurrentLocation, so every way of asking for the location
                 * yields the same fix.
                 */
                override fun requestLocation(): Single<UserLocation> = getCurrentLocation()
                override fun observeLocation(): Observable<UserLocation> = getCurrentLocation().toObservable()
            } }
            single<LocationGeocoder> { object : LocationGeocoder {
                /**
                 * Every geocoder call answers DE and Berlin whatever location it is given.
                 */
                override fun reverseGeocode(location: Location) = Single.just(CountryAndCity("", "DE", "Berlin", ""))
                override fun resolveCountryCode(location: Location) = Single.just("DE")
                override fun resolveCityName(location: Location) = Single.just("Berlin")
            } }
        }), allowOverride = true)
    }

    @After fun stop() = stopKoin()

    @Test
    fun contactSupportGivesTheNumberTheConfigurationNamesForTheRidersCountry() {
        // Both a DE entry and a Default entry exist, so the expected number shows that the country
        // entry wins over the default for a rider in DE.
        server.setSupportNumber("DE", "+49 30 111 222")
        server.setSupportNumber("Default", "+49 30 999")
        // timeout turns a chain that never completes into a TimeoutException after 20 s, instead
        // of leaving blockingGet waiting forever.
        assertEquals("+49 30 111 222", koin().get<ContactSupportUseCase>().getPhoneNumber().timeout(20, TimeUnit.SECONDS).blockingGet())
    }

    @Test
    fun supportAvailabilityIsAskedForWhereTheRiderIs() {
        server.staffSupport("+49 30 333")
        // The server is staffed with a number, so the availability must both carry that number and
        // report itself available.
        val availability = koin().get<CustomerSuccessSource>().getCustomerSuccessAvailability().timeout(20, TimeUnit.SECONDS).blockingGet()
        assertEquals("+49 30 333", availability.phoneNumber)
        assertEquals(true, availability.isAvailable())
    }
}
