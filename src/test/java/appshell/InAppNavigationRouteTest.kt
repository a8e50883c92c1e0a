/*
 * Checks the navigation route path that CoreModule wires together, run against PlatformServer's
 * routing endpoints. Koin starts when the test instance is built. Its test module supplies
 * trampoline schedulers, a Retrofit client for the local server under the named qualifier, and
 * proxy trackers. One test watches RideUseCase.observeRoute while SolteTecPathProvider prepares
 * navigation. It checks the sequence of states, the legs of the loaded route, the tracked event
 * and the navigating flag. The other test fetches a walking path directly from
 * RouteGuidanceSource.
 */
package appshell

import analytics2.LocationTracker
import app.analytics2.AnalyticsTracker
import app.config3.RetrofitConfig
import app.di11.CoreModule
import app.moshi.MoshiFactory
import app.navigation6.RouteResult
import app.navigation6.RouteResult.RouteLoaded.Leg.LegType
import app.option.Some
import app.result.Localization
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecPathProvider
import com.aldenor.torvoza.contract.SolteTecSelectedDestination.SelectedDestination
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import ok.Tracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import guidance.RouteGuidanceSource
import lifecycle.ForegroundMonitor
import routing.RideUseCase
import standin.platform.PlatformServer
import java.lang.reflect.Proxy

/** The in-app navigation route, prepared by the presenter that CoreModule binds, against the platform's routing stand-in. */
@RunWith(RobolectricTestRunner::class)
class InAppNavigationRouteTest {
    /**
     * Each test instance gets its own server, and stop() shuts it down together with Koin.
     */
    private val server = PlatformServer.start()
    /**
     * Event names passed to Tracker.track, in call order.
     */
    private val events = mutableListOf<String>()

    /**
     * Unlike the other proxy helpers in these tests, this one has no default answer, so answer
     * itself must return a value that fits each method's return type.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Koin starts as a field initializer, so the route objects resolve against this test's server.
     */
    private val koin = startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(CoreModule, module {
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            // Registered under the name "platform.api.retrofit", so lookups by that qualifier get
            // a Retrofit client that points at the local server.
            single(named("platform.api.retrofit")) {
                PlatformServiceApiClient(
                    RetrofitConfig(null, "App", "1.0", "15", false),
                    MoshiFactory.createMoshi(),
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        override fun getToken(): Maybe<String> = Maybe.just("tok")
                    }),
                ).createRetrofit()
            }
            // Keeps the third track argument as the event name. Every call answers Unit.
            single<Tracker> { proxy { name, args -> if (name == "track") events += args!![2] as String; Unit } }
            // Every AnalyticsTracker call answers Unit and records nothing.
            single<AnalyticsTracker> { proxy { _, _ -> Unit } }
            // LocationTracker is built from the Tracker above and the Localization object.
            single { LocationTracker(get(), Localization) }
        })
    }.koin

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aRouteWithTheWalkToTheVehicleIsShownWithTheDestinationsTitle() {
        // Subscribes before navigation is prepared, so the observer sees the route states from the
        // first one on.
        val routes = koin.get<RideUseCase>().observeRoute().test()
        // The code 7 given here is expected back as vehicleCode in the loading state.
        val vehicle = Vehicle("vehicle-7", 80, 52.5201, 13.4001, 7, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "7", 20000.0)
        // The suggestion's title, "Alexanderplatz", is what the loaded route shows as its address.
        val destination = SelectedDestination(SolteTecDestinationSuggestion("p-1", "Alexanderplatz", "Berlin"), Location(52.5290, 13.4000))

        // Prepares navigation from the rider's position to the destination by way of the vehicle,
        // and must complete.
        koin.get<SolteTecPathProvider>()
            .prepareNavigation(UserLocation(52.5195, 13.3995), Some(vehicle), destination, true)
            .test().assertComplete()

        val shown = routes.values()
        // The route stream starts empty, then reports loading, and ends with the loaded route.
        assertEquals(RouteResult.NoRoute, shown.first())
        assertEquals(7, (shown[1] as RouteResult.RouteLoading).vehicleCode)
        val loaded = shown.last() as RouteResult.RouteLoaded
        assertEquals("Alexanderplatz", loaded.address)
        assertEquals(RouteResult.RouteLoaded.RestrictionType.NoRestriction, loaded.type)
        // Gap legs are skipped. The first real leg is the walk to the vehicle.
        assertEquals(LegType.Walking, loaded.legs.first { it.type != LegType.Gap }.type)
        // Exactly one event, the route preview, is tracked.
        assertEquals(listOf("v2 Route Preview"), events)
        // After preparation, the foreground monitor reports that navigation is running.
        assertTrue(koin.get<ForegroundMonitor>().isNavigating())
    }

    @Test
    fun theWalkingPathToTheSelectedVehicleEndsAtTheVehicle() {
        // Asks for a walking path from a point near the vehicle to the vehicle's own position.
        val path = koin.get<RouteGuidanceSource>().fetchWalkingPath(Location(52.5195, 13.3995), Location(52.5201, 13.4001))
            .blockingGet().locations()
        // The path has two points, and the last one is the vehicle's position within 1e-5 degrees.
        assertEquals(2, path.size)
        assertEquals(52.5201, path.last().latitude, 1e-5)
        assertEquals(13.4001, path.last().longitude, 1e-5)
    }
}
