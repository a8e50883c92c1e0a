/*
 * Builds a Koin graph from dataModule and the preselection module, over a Retrofit client that
 * talks to a local PlatformServer. It then calls PreselectionContract against vehicles added to
 * that server. Each effect the tests check lands in a collection owned by the test: map events
 * posted to EventListener, event names passed to the tracker, and flags registered with
 * FeatureFlagsProvider. The graph is built lazily on the first use of koin or preselection.
 * tearDown stops Koin and then the server.
 */
package vehiclemap

import app.config3.RetrofitConfig
import app.di.module.dataModule
import app.di16.getModule
import app.moshi.MoshiFactory
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.vehicle.preselection.contract.NoRentableVehiclesInTheArea
import featureflags.FeatureFlag
import featureflags.FeatureFlagsProvider
import io.reactivex.Maybe
import io.reactivex.Single
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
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
import parkingzone.EventListener
import parkingzone.MapEvent
import retrofit2.Retrofit
import standin.platform.PlatformServer
import vehicle.preselect.PreselectVehicleFlag
import vehicle.preselection.PreselectionContract
import java.lang.reflect.Proxy

/** The preselection module (app.di16) that KoinStarter loads: the nearest vehicle is picked for the map. */
@RunWith(RobolectricTestRunner::class)
class PreselectionTest {
    /**
     * A fresh server for each test instance, stopped in tearDown.
     */
    private val server = PlatformServer.start()
    private val mapEvents = mutableListOf<MapEvent>()
    private val tracked = mutableListOf<String>()
    private val registered = mutableSetOf<FeatureFlag>()
    /**
     * The flag fake reads this on every isEnabled call, so changing it mid-test takes effect on
     * the next call.
     */
    private var preselectOnLaunch = true

    /**
     * A null args array becomes an empty one. A null answer to a method returning primitive
     * boolean becomes false, because returning null there would throw. Other primitive return
     * types get no such default.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private val koin by lazy {
        val moshi = MoshiFactory.createMoshi()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataModule, getModule(), module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    // The production client is pointed at the local server, and every request gets
                    // the token "rider-1".
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                // These are the real schedulers, not trampolines. The tests wait for results with
                // blockingGet and blockingAwait.
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single<app.location.UserLocationRepository> {
                    // Every method answers with this location, so distances to vehicles are
                    // measured from 52.5200, 13.4050.
                    proxy { _, _ -> Single.just(UserLocation(52.5200, 13.4050)) }
                }
                single<featureflags.FeatureFlagUseCase> {
                    // isEnabled is true only for PreselectVehicleFlag, and only while
                    // preselectOnLaunch is set. Every other call gets null, which the proxy turns
                    // into false for boolean methods.
                    proxy { name, args -> if (name == "isEnabled") preselectOnLaunch && args[0] == PreselectVehicleFlag else null }
                }
                single<FeatureFlagsProvider> {
                    object : FeatureFlagsProvider { override fun addFlags(flags: Set<FeatureFlag>) { registered += flags } }
                }
                // Records every map event, in order.
                single<EventListener> { EventListener { mapEvents += it } }
                // The third argument of track is recorded as the event name. The answer is null
                // whatever the method.
                single<ok.Tracker> { proxy { name, args -> if (name == "track") tracked += args[2] as String; null } }
                single<app.dialog.FeatureFlags> { proxy { _, _ -> null } }
                single<app.filter.VehicleTypeFilterRepository> { proxy { _, _ -> null } }
                single<app.customer.CustomerUseCase> { proxy { _, _ -> null } }
                single<usecase.RiderReBalanceUseCase> { proxy { _, _ -> null } }
            })
        }.koin
    }
    private val preselection: PreselectionContract get() = koin.get()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theNearestVehicleNotExcludedIsPreselectedOnTheMap() {
        // The user stands at 52.5200, 13.4050. v-3 is on that exact spot but is an "ebicycle",
        // while only SCOOTER is requested. v-1 is 0.0001° of latitude (about 11 m) away, and v-2
        // is 0.0005° (about 56 m) away.
        server.addVehicle("v-1", 1001, "escooter", 52.5201, 13.4050, 80)
        server.addVehicle("v-2", 1002, "escooter", 52.5205, 13.4050, 80)
        server.addVehicle("v-3", 1003, "ebicycle", 52.5200, 13.4050, 80)
        // The excluded entry is the repository's own Vehicle for code 1001, read back from the
        // server.
        val excluded = koin.get<app.vehiclemap.VehicleRepository>().getVehicle(1001).blockingGet()!!
        preselection.preselectVehicle(listOf(Vehicle.Type.SCOOTER), 300, listOf(excluded)).blockingAwait()
        // v-1 is excluded, so v-2 (1002) is the only selection expected. Each event is cast to
        // RalnoVik, so an event of any other kind fails the test with ClassCastException.
        assertEquals(listOf(1002), mapEvents.map { (it as MapEvent.VehicleSelection.RalnoVik).vehicle.code })
        // Loading the module registers the flag through the recording FeatureFlagsProvider.
        assertTrue(PreselectVehicleFlag in registered)
    }

    @Test
    fun noVehicleNearbyIsAnErrorAndSelectsNothing() {
        // No vehicles are on the server. Completable.blockingGet returns the error rather than
        // throwing it.
        val error = preselection.preselectVehicle(listOf(Vehicle.Type.SCOOTER)).blockingGet()
        assertTrue(error is NoRentableVehiclesInTheArea)
        assertTrue(mapEvents.isEmpty())
    }

    @Test
    fun theFirstRideOnLaunchPreselectsAndTracksOnlyWhenTheFlagIsOn() {
        server.addVehicle("v-1", 1001, "escooter", 52.5201, 13.4050, 80)
        // Both calls use the same server vehicle. Only the flag differs between them.
        preselectOnLaunch = false
        preselection.preselectVehicleForFirstTimeRider(listOf(Vehicle.Type.SCOOTER)).blockingAwait()
        assertTrue(mapEvents.isEmpty())
        preselectOnLaunch = true
        preselection.preselectVehicleForFirstTimeRider(listOf(Vehicle.Type.SCOOTER)).blockingAwait()
        assertEquals(1, mapEvents.size)
        // One tracked name, from the second call alone.
        assertEquals(listOf("Vehicle Pre-Selected"), tracked)
    }
}
