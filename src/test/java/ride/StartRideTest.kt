/*
 * Starts rides through the feature module's use cases in a global Koin context. Its network goes
 * to a local PlatformServer, and its other collaborators are method-name proxies. Property
 * initializers and the init block run in declaration order: the server and Koin start first, then
 * the vehicle and a card are registered, and only then is ElvoZoViewModel fetched and its subjects
 * subscribed. Each test calls startRide and checks those recordings, the failures handed to
 * RideDoneCallback and RideService's ride state.
 */
package ride

import android.content.Context
import app.config3.RetrofitConfig
import app.di4.module
import app.di8.serviceModule
import app.elvozo.ElvoZoMarker
import app.elvozo.ElvoZoViewModel
import app.location.LocationTextSource
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.rental.RideDoneCallback
import app.rental.RideService
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.api.DalriTecUseCase
import app.ride.endcamera.ZenvoLiaState
import app.ride.start.StartRideUseCase
import app.ride2.StartRideParameters
import app.schedulers.SchedulerProvider
import app.vehiclemap.VehicleRepository
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import location2.LocationRepository
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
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
import ride.rideActionsTestModule
import ride.rideModule
import standin.platform.PlatformServer
import time.TimeDataSource

/** Starting a ride through the start-ride use cases of the feature module, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartRideTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = PlatformServer.start()
    /**
     * The reserveVehicle proxy reads this when it is called, so setting it in a test body still
     * takes effect.
     */
    private var nearby = true
    /**
     * Collects the throwable passed as the second argument of each rideDoneUnsuccessful call.
     */
    private val failures = mutableListOf<Throwable>()
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Points Retrofit at this server's base URL and supplies the token tok for every request.
     */
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false),
        moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()

    /**
     * A dynamic proxy that sends each call to answer by method name. A null answer becomes false
     * for a primitive boolean return and stays null otherwise.
     */
    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args) ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    /**
     * startKoin fills the global context, which is why stop calls stopKoin: a second startKoin in
     * the next test's constructor would fail otherwise.
     */
    private val koin = startKoin {
        modules(module {
            single { moshi }
            single<SchedulerProvider> { schedulers }
            single(named("platform.api.retrofit")) { retrofit }
            // The store is built once, while the module is declared, so the single always returns
            // this same store.
            val preferences = UStore(RuntimeEnvironment.getApplication().getSharedPreferences("ride", Context.MODE_PRIVATE), moshi)
            single<SharedPreferencesManager> { preferences }
            single<UserLocationRepository> {
                // Every method whose name starts with fetch puts the rider at 52.52, 13.40, which
                // are the vehicle's own coordinates.
                answering { name, _ -> if (name.startsWith("fetch")) Single.just(UserLocation(52.52, 13.40)) else null }
            }
            single { ZenvoLiaState() }
            single { TimeDataSource() }
        }, rideActionsTestModule(), serviceModule, rideModule, ElvoZoMarker().module, module {
            single<VehicleRepository> { answering { name, _ -> if (name == "reserveVehicle") Single.just(nearby) else null } }
            single<LocationTextSource> { answering { _, _ -> Single.just("DE") } }
            single<DalriTecUseCase> { answering { name, _ -> if (name == "checkCountryAllowed") Single.just(true) else null } }
            // Every call returns Unit, so Unit-returning methods get a value. Only
            // rideDoneUnsuccessful records its throwable.
            single<RideDoneCallback> { answering { name, args -> if (name == "rideDoneUnsuccessful") failures += args!![1] as Throwable; Unit } }
            single { LocationRepository(get()) }
            single<analytics4.RideTrackingListener> { answering { _, _ -> null } }
            single<pricingfeature.PricingUseCase> { answering { _, _ -> null } }
            single<app.payment.contract.PaymentContract> { answering { _, _ -> null } }
            single<app.wallet.WalletDataSource> { answering { _, _ -> null } }
            single<app.pricing.api.PricingFormatter> { answering { _, _ -> null } }
            single { app.idling.IdlingResourceManager() }
        })
    }.koin
    private val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)

    init {
        // The vehicle stands in the stand-in's fleet, and the rider has a card on file.
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
    }
    /**
     * This runs after the init block, so the view model is created against a server that already
     * holds the vehicle and the card.
     */
    private val contract = koin.get<ElvoZoViewModel>()
    /**
     * These subscribe before any test body runs, so they record every emission that startRide
     * causes.
     */
    private val errors = contract.startRideErrorsSubject.test()
    private val started = contract.onRideStartedSubject.test()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aRepeatingRiderNearTheVehicleStartsTheRide() {
        // Skips the how-to for a repeating rider. With trampoline schedulers, blockingAwait
        // returns once the whole start chain has run.
        koin.get<StartRideUseCase>().startRide(StartRideParameters(vehicle, ignoreHowToForRepeatingUser = true)).blockingAwait()

        started.assertValueCount(1)
        errors.assertNoValues()
        // A successful start leaves RideService in the GallaRo state.
        assertTrue(koin.get<RideService>().observeRideState().blockingFirst() is RideState.GallaRo)
    }

    @Test
    fun aRiderTooFarFromTheVehicleGetsTheErrorAndNoRide() {
        // reserveVehicle now answers false, which the start flow treats as too far from the
        // vehicle.
        nearby = false
        koin.get<StartRideUseCase>().startRide(StartRideParameters(vehicle, ignoreHowToForRepeatingUser = true)).blockingAwait()

        // Exactly one error is expected. The callback's single throwable carries the matching
        // message, and no ride is left running.
        assertEquals(ElvoZoError.TooFarAwayFromVehicleError, errors.values().single().value)
        started.assertNoValues()
        assertEquals("TooFarAwayFromVehicle", failures.single().message)
        assertTrue(koin.get<RideService>().observeRideState().blockingFirst() is RideState.NoRide)
    }
}
