/*
 * Builds a Koin container from serviceModule, rideModule, rideActionsTestModule and a module of
 * its own. Every scheduler is trampoline, so the Rx chains finish on the calling thread, and the
 * Retrofit client points at a PlatformServer started for each test instance. Each test dispatches
 * actions from RideActionFactory to RideStateRepository2 and reads the resulting RideState back
 * through observeState. The tests cover a reservation turned into a ride and ended, a reservation
 * cancelled through pauseRide, and a reservation made with the clock 16 minutes ahead. Koin and
 * the server are stopped after each test.
 */
package ride

import android.content.Context
import app.config3.RetrofitConfig
import app.idling.IdlingResourceProvider
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.rental.RideError
import app.rental.TrackingSource
import app.rental.VehicleRepository
import app.di8.serviceModule
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.endcamera.ZenvoLiaState
import app.ride4.RideActionFactory
import app.ride4.RideStateRepository2
import app.ride5.EndRideResult
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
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
import ride.rideModule
import standin.platform.PlatformServer
import time.TimeDataSource

/** The ride state machine of the ride module running the ride actions against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class RideStateMachineTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, and the
     * vehicle and card added in init never carry over.
     */
    private val server = PlatformServer.start()
    /**
     * Trampoline runs each task immediately on the current thread, so blockingGet and
     * blockingFirst see finished state without waiting.
     */
    private val schedulers = object : SchedulerProvider {
        override val ioScheduler = Schedulers.trampoline()
        override val mainThreadScheduler = Schedulers.trampoline()
        override val computationScheduler = Schedulers.trampoline()
    }
    private val moshi = MoshiFactory.createMoshi()
    /**
     * The client sends requests to server.baseUrl with the fixed token tok. It is registered below
     * under the qualifier platform.api.retrofit.
     */
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false),
        moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()
    /**
     * The rider is always at 52.52/13.40, the vehicle's coordinates. The last-known and observed
     * locations reuse the same single value.
     */
    private val here = object : UserLocationRepository {
        override fun fetchUserLocation() = Single.just(UserLocation(52.52, 13.40))
        override fun fetchLastKnownLocation() = fetchUserLocation()
        override fun observeUserLocation(): Observable<UserLocation> = fetchUserLocation().toObservable()
    }
    /**
     * Read on every now() call of the TimeDataSource below, so a test can change it after Koin has
     * started.
     */
    private var minutesAhead = 0

    // The ride feature's module as KoinStarter loads it, over the app-wide pieces it takes.
    private val koin = startKoin {
        modules(module {
            single { moshi }
            single<SchedulerProvider> { schedulers }
            single(named("platform.api.retrofit")) { retrofit }
            // Values stored through SharedPreferencesManager go to a private preferences file
            // named ride in the Robolectric application.
            single<SharedPreferencesManager> { UStore(RuntimeEnvironment.getApplication().getSharedPreferences("ride", Context.MODE_PRIVATE), moshi) }
            single<UserLocationRepository> { here }
            single { ZenvoLiaState() }
            // Each call adds minutesAhead to the current time; with minutesAhead = 16, now() is 16
            // minutes ahead of the wall clock.
            single<TimeDataSource> { object : TimeDataSource() { override fun now() = DateTime.now().plusMinutes(minutesAhead) } }
            single<IdlingResourceProvider> {
                object : IdlingResourceProvider {
                    override fun increment() {}
                    override fun decrement() {}
                    override fun reset() {}
                }
            }
        }, rideActionsTestModule(), serviceModule, rideModule)
    }.koin
    /**
     * Both are resolved while the instance is built, right after startKoin, so they come from this
     * test's container.
     */
    private val actions = koin.get<RideActionFactory>()
    private val machine = koin.get<RideStateRepository2>()
    private val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)

    init {
        // The vehicle stands in the stand-in's fleet, and the rider has a card on file.
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun reservedVehicleIsRiddenAndTheSameRentalEnded() {
        // test() subscribes before anything is dispatched. It therefore records the initial NoRide
        // and every later state, which are checked in order at the end.
        val states = machine.observeState().test()
        machine.dispatch(actions.startRideFromSource(vehicle, null, TrackingSource.RADAR, null)).blockingGet()
        // blockingFirst reads the current state. The cast throws ClassCastException if the start
        // did not produce a ReservedRide.
        val reserved = machine.observeState().blockingFirst() as RideState.ReservedRide

        // Starting the ride on the reserved vehicle must keep the reservation's id, which the next
        // assertion checks against the ride details.
        machine.dispatch(actions.startRide(vehicle, null)).blockingGet()
        val riding = machine.observeState().blockingFirst() as RideState.GallaRo.SingleRide.InNormalRide
        assertEquals(reserved.id, riding.rideDetails.id)
        // The started ride is counted for its vehicle type in the rider's zone.
        assertEquals(1, koin.get<VehicleRepository>().getVehicleCount(Vehicle.Type.SCOOTER))

        // The result of endRide carries the ended rental's data, and its id must equal the
        // reservation's id.
        val ended = machine.dispatch(actions.endRide(vehicle, false, false, false)).blockingGet()
        assertEquals(reserved.id, (ended as EndRideResult.SingleRideEndedResult).endRideData.id)
        assertEquals(RideState.NoRide, machine.observeState().blockingFirst())
        // Exactly four emissions in this order: initial NoRide, the reservation, the ride, and
        // NoRide after the end. Any extra or repeated emission fails the comparison.
        assertEquals(listOf(RideState.NoRide, reserved, riding, RideState.NoRide), states.values())
    }

    @Test
    fun cancelledReservationLeavesNoRideAndAnotherEndFails() {
        machine.dispatch(actions.startRideFromSource(vehicle, null, TrackingSource.RADAR, null)).blockingGet()
        // pauseRide dispatched while the state is ReservedRide is expected to drop straight back
        // to NoRide.
        machine.dispatch(actions.pauseRide()).blockingGet()
        assertEquals(RideState.NoRide, machine.observeState().blockingFirst())
        // The platform no longer holds the reservation either.
        machine.fetchAndCache().blockingAwait()
        assertEquals(RideState.NoRide, machine.observeState().blockingFirst())

        // The dispatch is collected with test() rather than blocked on, so its error is captured
        // instead of thrown. single() requires exactly one error.
        val error = machine.dispatch(actions.endRide(vehicle, false, false, false)).test().errors().single()
        assertTrue(error is RideError.RideNotFound)
    }

    @Test
    fun reservationPastItsExpiryIsNoRide() {
        // Set before the dispatch, so the reservation is judged against a clock 16 minutes ahead.
        // The state is then expected to stay NoRide.
        minutesAhead = 16
        machine.dispatch(actions.startRideFromSource(vehicle, null, TrackingSource.RADAR, null)).blockingGet()

        assertEquals(RideState.NoRide, machine.observeState().blockingFirst())
    }
}

