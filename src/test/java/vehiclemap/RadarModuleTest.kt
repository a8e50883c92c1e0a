/*
 * Loads radarModuleDefinition into Koin, next to real networking against a local PlatformServer,
 * SharedPreferences storage through UStore, and trampoline schedulers. The tests then drive the
 * radar view models directly. Navigation is a proxy that records each method name in routes and
 * each first argument in destinations. The tracker records event names in tracked, so the tests
 * can check where the flow went and what it reported. User location, zone, geocoder and vehicle
 * lookups are fixed answers, and the geocoder's street and postcode are what the asserted
 * addresses are built from.
 */
package vehiclemap

import analytics4.ErrorLogger
import analytics4.Logger
import android.content.Context
import app.config3.RetrofitConfig
import app.di4.radarModuleDefinition
import app.location.CountryAndCity
import app.location.LocationGeocoder
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.radar.schedule.RadarTracking
import app.radar.selection.RadarTrackingInfo
import app.radar.selection.SelectedLocation
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.vehiclemap.VehicleQuery
import com.aldenor.shell.model.RadarStatus
import com.aldenor.zone.contract.NearestCityConfig
import events.RadarEventChannelImpl
import evsadex.EvsaDexEvent
import evsadex.HomeViewModel
import radar.confirmation.RadarConfirmationDestination
import domain.RadarEventChannel
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import radar.confirmation.RadarConfirmationViewModel
import reservation.RadarReservationViewModel
import retrofit2.Retrofit
import usecase.RadarUseCase
import zone.ZoneRepository

/** The radar module as KoinStarter loads it: a radar confirmed for a later time is set on the platform stand-in, its sheet reads it back, and stopping it turns it off. */
@RunWith(RobolectricTestRunner::class)
class RadarModuleTest {
    /**
     * Builds a JDK dynamic proxy of interface T that answers each call from the method name and
     * its arguments, which are null when the method has none.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Each test instance gets its own server, and tearDown stops it.
     */
    private val server = standin.platform.PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Event names passed to the tracker, in call order.
     */
    private val tracked = mutableListOf<String>()
    /**
     * Names of NavigationController methods called, in order.
     */
    private val routes = mutableListOf<String>()
    /**
     * First argument of each navigation call, or null for a call without arguments.
     */
    private val destinations = mutableListOf<Any?>()

    private val koin = startKoin {
        modules(radarModuleDefinition, module {
            single<app.navigation5.DestinationListener> { com.aldenor.shell.navigation.internal.NavigatorImpl() }
            single { moshi }
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        override fun getToken(): Maybe<String> = Maybe.just("tok")
                    })).createRetrofit()
            }
            // The radar's local storage is a preferences file named "radar", written and read
            // through UStore with the same Moshi.
            single<SharedPreferencesManager> {
                UStore(RuntimeEnvironment.getApplication().getSharedPreferences("radar", Context.MODE_PRIVATE), moshi)
            }
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            // Every feature-flag call answers false.
            single<FeatureFlagUseCase> { fake { _, _ -> false } }
            single<Logger> { fake { _, _ -> null } }
            single<ErrorLogger> { fake { _, _ -> null } }
            // A real object rather than a proxy, so only the name argument of track is recorded.
            // block, once and category are ignored.
            single<ok.Tracker> {
                object : ok.Tracker {
                    override fun track(block: (analytics2.AnalyticsEvent.() -> Unit)?, once: Boolean, name: String, category: String) {
                        tracked += name
                    }
                    override fun setSeason(season: String) = Unit
                }
            }
            // Records the call and answers null, so nothing is navigated.
            single<NavigationController> { fake { name, args -> routes += name; destinations += args?.firstOrNull(); null } }
            single<app.location.UserLocationRepository> { fake { _, _ -> Single.just(com.aldenor.shell.model.UserLocation(52.52, 13.40)) } }
            single<ZoneRepository> { fake { _, _ -> Single.just(NearestCityConfig("zone-berlin", false)) } }
            // The street "Main St 5" and postcode "10115" here make up the "Main St 5, 10115"
            // address asserted below.
            single<LocationGeocoder> { fake { _, _ -> Single.just(CountryAndCity("Main St 5", "DE", "Berlin", "10115")) } }
            single<VehicleQuery> { fake { _, _ -> Single.just(emptyList<Any>()) } }
            // The real ResourceProvider, so texts such as the "Scheduled" label come from the
            // app's resources.
            single { ResourceProvider(RuntimeEnvironment.getApplication()) }
        })
    }.koin

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aRadarConfirmedForLaterIsSetAndItsSheetShowsItUntilItIsStopped() {
        // Seconds and milliseconds are zeroed, so the start time carries nothing finer than the
        // HH:mm text built from it.
        val startsAt = DateTime.now().plusMinutes(30).withSecondOfMinute(0).withMillisOfSecond(0)
        val confirmation = koin.get<RadarConfirmationViewModel>()
        confirmation.confirmSelection(
            RadarTrackingInfo(startsAt.toString("HH:mm"), "Today", startsAt),
            SelectedLocation("Main St 5", 52.52, 13.40),
            RadarTracking(usedDefaultTime = false),
        )
        // The confirmation state joins the street and the postcode with a comma.
        assertEquals("Main St 5, 10115", confirmation.stateStream.blockingFirst().address)
        confirmation.checkBookingState()

        // The status is read through the use case, which gets it from the local server.
        val status = koin.get<RadarUseCase>().getRadarStatus().blockingGet()
        assertTrue(status is RadarStatus.RadarOn)
        assertEquals(52.52, (status as RadarStatus.RadarOn).radar.latitude, 1e-9)
        assertTrue((koin.get<RadarEventChannel>() as RadarEventChannelImpl).loaded)
        // Confirming navigates up once and reports one success event.
        assertEquals(listOf("navigateUp"), routes)
        assertEquals(listOf("Radar Schedule Confirmed - Successful"), tracked)

        val sheet = koin.get<RadarReservationViewModel>()
        // The sheet is expected to show the scheduled time and the address of the radar set above.
        sheet.release()
        val shown = sheet.stateStream.blockingFirst()
        assertEquals("Scheduled " + startsAt.toString("HH:mm"), shown.time)
        assertEquals("Main St 5, 10115", shown.address)

        // Stopping turns the radar off and pops the back stack, which adds a second route entry.
        sheet.stopRadarTask()
        assertEquals(RadarStatus.RadarOff, koin.get<RadarUseCase>().getRadarStatus().blockingGet())
        assertEquals(listOf("navigateUp", "popBackStack"), routes)
    }

    @Test
    fun theHomeOpensTheConfirmationForTheRidersPlaceAndThePickedTime() {
        val home = koin.get<HomeViewModel>()
        home.start()
        // On start, the home shows only the geocoded street, without the postcode.
        assertEquals("Main St 5", home.stateStream.blockingFirst().address)
        // Picking 23:59 marks the time as chosen, not default. No place is picked, so the location
        // stays the default.
        home.onTimeChanged(23, 59)
        home.onEvent(EvsaDexEvent.RadarClickedEvent)

        // The destination handed to the last navigation call is the confirmation to open.
        val opened = destinations.last() as RadarConfirmationDestination
        assertEquals("23:59", opened.time.name)
        assertEquals(SelectedLocation("Main St 5", 52.52, 13.40), opened.location)
        assertEquals(false, opened.radarTracking.usedDefaultTime)
        assertEquals(true, opened.radarTracking.usedDefaultLocation)
        // Only the page-viewed event is tracked; nothing is confirmed here.
        assertEquals(listOf("Radar Schedule Time and Location Page Viewed"), tracked)
    }
}
