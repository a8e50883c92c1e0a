/*
 * Queries vehicles through the app's own `dataModule` against a local PlatformServer that each
 * test fills with vehicles. Koin is started lazily on first use. Its Retrofit is registered under
 * the qualifier "platform.api.retrofit" and points at the server, with a token source that always
 * yields "rider-1". The other collaborators in the Koin are interface proxies that answer null to
 * every call. `tearDown` stops both Koin and the server after each test.
 */
package vehiclemap

import app.config3.RetrofitConfig
import app.di.module.dataModule
import app.moshi.MoshiFactory
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.vehiclemap.VehicleQuery
import app.vehiclemap.VehicleRepository
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import io.reactivex.Maybe
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import retrofit2.Retrofit
import standin.platform.PlatformServer
import java.lang.reflect.Proxy

/** The vehicles near a location and one vehicle by its code, through the repository the data module binds. */
@RunWith(RobolectricTestRunner::class)
class VehiclesNearTest {
    /**
     * The server starts when the field is initialised, so each test instance gets its own server,
     * and `tearDown` stops it.
     */
    private val server = PlatformServer.start()

    /**
     * This builds a dynamic proxy for interface T whose answer depends only on the method's name.
     * When the answer is null for a method returning primitive boolean, the proxy returns false
     * instead. Java's Proxy throws NullPointerException when a null is returned for a primitive
     * return type.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    /**
     * `lazy` delays `startKoin` until a test first touches `koin` or `vehicles`, which happens
     * after `server` exists and its `baseUrl` can be read.
     */
    private val koin by lazy {
        val moshi = MoshiFactory.createMoshi()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataModule, module {
                single { moshi }
                single<Retrofit>(named("platform.api.retrofit")) {
                    PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                            override fun getToken(): Maybe<String> = Maybe.just("rider-1")
                        })).createRetrofit()
                }
                single<SchedulerProvider> { SchedulerProviderImpl() }
                single<app.location.UserLocationRepository> { proxy { null } }
                single<app.dialog.FeatureFlags> { proxy { null } }
                single<app.filter.VehicleTypeFilterRepository> { proxy { null } }
                single<featureflags.FeatureFlagUseCase> { proxy { null } }
                single<app.customer.CustomerUseCase> { proxy { null } }
                single<usecase.RiderReBalanceUseCase> { proxy { null } }
            })
        }.koin
    }
    /**
     * This getter resolves on every access, but Koin `single` definitions hand back the same
     * repository each time.
     */
    private val vehicles: VehicleRepository get() = koin.get()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun vehiclesOfTheAskedTypesWithinTheRadiusAreFound() {
        // The three vehicles differ in one way each from the query. v-2 has a different type. v-3
        // lies 0.02° of latitude north, about 2.2 km away. Only code 1001 matches both the scooter
        // filter and the 500 radius.
        server.addVehicle("v-1", 1001, "escooter", 52.5200, 13.4050, 80)
        server.addVehicle("v-2", 1002, "ebicycle", 52.5201, 13.4051, 70)
        server.addVehicle("v-3", 1003, "escooter", 52.5400, 13.4050, 90)
        val found = koin.get<VehicleQuery>().findVehiclesNear(Location(52.5200, 13.4050), 500, listOf(Vehicle.Type.SCOOTER)).blockingGet()
        assertEquals(listOf(1001), found.map { it.code })
    }

    @Test
    fun aVehicleIsLookedUpByItsCodeAndAnUnknownCodeFindsNone() {
        server.addVehicle("v-1", 1001, "ebicycle", 52.52, 13.405, 80)
        // The server's "ebicycle" type must come back as EBIKE. An unknown code such as 4040
        // yields no vehicle, so `blockingGet` returns null.
        assertEquals(Vehicle.Type.EBIKE, vehicles.getVehicle(1001).blockingGet()!!.type)
        assertNull(vehicles.getVehicle(4040).blockingGet())
    }

    @Test
    fun aRungVehicleIsHeldBackForAWhile() {
        server.addVehicle("v-1", 1001, "escooter", 52.52, 13.405, 80)
        // `blockingFirst` takes the first emission. The flag reads false before `lockVehicle`
        // completes and true after it.
        assertEquals(false, vehicles.getVehicleAvailability(1001).blockingFirst())
        vehicles.lockVehicle(1001).blockingAwait()
        assertTrue(vehicles.getVehicleAvailability(1001).blockingFirst())
    }
}
