/*
 * Starts a real ride against a local PlatformServer, through serviceModule and rideModule, then
 * calls EndRideConfirmationViewModel.confirmEndRide and reads the state from RideService. Field
 * initializers and init blocks run in declaration order. The server starts, the Retrofit is built
 * on its baseUrl, the io scheduler hook is set, Koin starts, and only then are the vehicle and
 * card added to the server. Every scheduler is trampoline, so Rx work runs on the calling thread
 * and is finished when the call returns. That is what lets the test check state straight after
 * confirmEndRide. stop() undoes Koin, the server and the Rx hook.
 */
package ride

import android.content.Context
import app.config3.RetrofitConfig
import app.di8.serviceModule
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.rental.RideService
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.endcamera.ZenvoLiaState
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import endride.confirmation.EndRideConfirmationViewModel
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenSource
import org.junit.After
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
import ride.silent
import standin.platform.PlatformServer

/** Confirming on the end ride sheet ends the rider's ride (rideModule's listener), against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class EndRideConfirmedTest {
    /**
     * A new server for each test instance, stopped in stop().
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * Built during construction on server.baseUrl. Each request's token comes from the TokenSource
     * below, which always answers "tok".
     */
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false),
        moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()

    init {
        // Makes Schedulers.io() trampoline for code that uses it directly rather than through
        // SchedulerProvider. It is set before Koin starts, so it is already in place when that
        // code runs, and reset() in stop() removes it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * startKoin returns the KoinApplication. `.koin` keeps the container so the tests can resolve
     * RideService and the view model from it.
     */
    private val koin = startKoin {
        modules(module {
            single { moshi }
            single<SchedulerProvider> { object : SchedulerProvider {
                override val ioScheduler = Schedulers.trampoline()
                override val mainThreadScheduler = Schedulers.trampoline()
                override val computationScheduler = Schedulers.trampoline()
            } }
            single(named("platform.api.retrofit")) { retrofit }
            single<SharedPreferencesManager> {
                UStore(RuntimeEnvironment.getApplication().getSharedPreferences("ride", Context.MODE_PRIVATE), moshi)
            }
            single<UserLocationRepository> {
                // Any method whose name starts with "fetch" gets a Single of one fixed location.
                // Every other method gets null.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocationRepository::class.java)) { _, m, _ ->
                    if (m.name.startsWith("fetch")) Single.just(UserLocation(52.52, 13.40)) else null
                } as UserLocationRepository
            }
            single { ZenvoLiaState() }
            single { time.TimeDataSource() }
            single { app.idling.IdlingResourceManager() }
            single { app.resources2.ResourceProvider(RuntimeEnvironment.getApplication()) }
            single { app.pricing.format.PriceFormatter() }
            single { silent<parkingzone.LocationStateSource>() }
            single { silent<com.aldenor.parking.ParkingContract>() }
        }, rideActionsTestModule(), serviceModule, rideModule)
    }.koin
    /**
     * "vehicle-4711" is the same id that the init block below registers at the server.
     */
    private val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)

    /**
     * Runs after Koin has started and before any test method, so the server already has the
     * vehicle and a payment card when startRide is called.
     */
    init {
        // The vehicle stands in the stand-in's fleet, and the rider has a card on file.
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
    }

    /**
     * Koin is stopped first, then the server, then RxJavaPlugins is reset, so the next test begins
     * with none of them in place.
     */
    @After
    fun stop() {
        stopKoin()
        server.stop()
        RxJavaPlugins.reset()
    }

    /**
     * blockingFirst blocks the test until observeRideState emits. The tests depend on the current
     * state arriving on subscription.
     */
    private fun state() = koin.get<RideService>().observeRideState().blockingFirst()

    @Test
    fun confirmingTheEndEndsTheRide() {
        // blockingAwait waits for the start to complete and rethrows any error from the server
        // call, so a failed start fails the test here.
        koin.get<RideService>().startRide(vehicle, null).blockingAwait()
        // Precondition: the confirmation below must be acting on an active single ride.
        assertTrue(state() is RideState.GallaRo.SingleRide)

        // Returns nothing to wait on. With trampoline schedulers, the end-ride calls have already
        // finished when this returns.
        koin.get<EndRideConfirmationViewModel>().confirmEndRide()

        assertTrue(state() is RideState.NoRide)
    }

    /**
     * With no active ride, confirming must neither throw nor produce a ride. The state stays
     * NoRide.
     */
    @Test
    fun withNoRideConfirmingDoesNothing() {
        koin.get<EndRideConfirmationViewModel>().confirmEndRide()

        assertTrue(state() is RideState.NoRide)
    }
}
