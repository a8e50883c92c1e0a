/*
 * Replaces Rx's computation scheduler with a TestScheduler, so the timer's ticks advance only when
 * the test moves virtual time; io and main-thread work run inline. RideService is a proxy whose
 * observeRideState is a BehaviorSubject fed by the test. TimeDataSource returns a fixed instant,
 * so a ride started 65 seconds earlier always reads 01:05. The IdlingResourceManager subclass
 * records each idle type it is told about, and the test checks that pause and resume are each
 * reported once.
 */
package ride

import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.rental.RideService
import app.ride6.RideTimerPresenter
import com.aldenor.shell.model.RideDetails
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ride.rideModule
import time.TimeDataSource

/** The ride header's timer from rideModule: the time ridden so far and the pause, read every half second. */
@RunWith(RobolectricTestRunner::class)
class RideTimerTest {
    /**
     * A virtual clock for computation-scheduled work: nothing scheduled on it runs until
     * advanceTimeBy.
     */
    private val ticks = TestScheduler()
    /**
     * The fixed now. The ride below starts 65 s before it, which reads as 01:05 (1 min 5 s).
     */
    private val now = DateTime(2026, 12, 15, 9, 0, 0)
    private val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)
    private val rides = BehaviorSubject.create<RideState>()
    private val reached = mutableListOf<IdleType>()

    init {
        // init runs before the koin property below is initialised, so the presenter's timers land
        // on ticks. stop() resets these handlers for later tests.
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    private val koin = startKoin {
        modules(rideModule, module {
            single<RideService> {
                // observeRideState returns the subject, observeDalriTecActive returns a constant
                // true, and any other method returns an Observable that never emits.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RideService::class.java)) { _, m, _ ->
                    when (m.name) {
                        "observeRideState" -> rides
                        "observeDalriTecActive" -> Observable.just(true)
                        else -> Observable.never<Any>()
                    }
                } as RideService
            }
            single { object : TimeDataSource() { override fun now() = this@RideTimerTest.now } as TimeDataSource }
            // onIdle is overridden only to record each type it receives.
            single<IdlingResourceManager> { object : IdlingResourceManager() { override fun onIdle(type: IdleType) { reached += type } } }
        })
    }.koin

    @After
    fun stop() {
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Builds a single ride that started 65 s before now, paused or not as asked.
     */
    private fun ride(paused: Boolean) =
        RideState.GallaRo.SingleRide.InNormalRide(RideDetails("r-1", now.minusSeconds(65), 4711, "v-1", vehicle), paused)

    @Test
    fun theTimerShowsTheTimeRiddenAndTellsPauseAndResumeOnce() {
        val timer = koin.get<RideTimerPresenter>()
        // BehaviorSubject replays this latest state to any later subscriber, so pushing it before
        // onViewResumed is enough.
        rides.onNext(ride(paused = false))
        timer.onViewResumed()

        // One 500 ms step lets a half-second tick run once and read the elapsed time.
        ticks.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        assertEquals("01:05", timer.elapsedTime)
        assertTrue(timer.isInSingleRide)

        rides.onNext(ride(paused = true))
        // 1500 ms gives three ticks in the paused state, yet the expected list below still holds
        // RidePaused only once.
        ticks.advanceTimeBy(1500, TimeUnit.MILLISECONDS)
        assertTrue(timer.isRidePaused)
        rides.onNext(ride(paused = false))
        ticks.advanceTimeBy(500, TimeUnit.MILLISECONDS)

        // GallaRoVisible entries are filtered out, leaving pause then resume, each exactly once.
        assertEquals(listOf(IdleType.RidePaused, IdleType.RideResumed), reached.filter { it != IdleType.GallaRoVisible })
    }
}
