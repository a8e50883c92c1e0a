/*
 * Tests PreAuthNotificationPresenter as rideModule binds it. The current ride started three
 * seconds ago by default, and the pricing returned carries the amount "10.00". The computation
 * scheduler is a TestScheduler, so the six-second hide happens only when the test advances it. The
 * io and main scheduler hooks point at trampoline for the whole instance and are reset afterwards.
 * The last test builds the presenter directly, with proxies that record each pricing request, to
 * show that every emitted ride is priced with its own ride and vehicle ids.
 */
package ride

import app.pricing.format.PriceFormatter
import app.rental.RideService
import app.resources2.ResourceProvider
import app.ride6.PreAuthNotificationPresenter
import app.schedulers.SchedulerProvider
import app.vehiclemap.VehicleRepository
import com.aldenor.app.R
import com.aldenor.shell.model.Pricing
import com.aldenor.shell.model.RideDetails
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ride.rideModule

/** The notice of the amount held on the rider's card, shown at the start of a ride for six seconds (rideModule). */
@RunWith(RobolectricTestRunner::class)
class PreAuthNoticeTest {
    /**
     * Time on this scheduler moves only through advanceTimeBy, so the notice's timeout is fully
     * under the test's control.
     */
    private val timer = TestScheduler()
    /**
     * The RideService proxy reads this field each time observeRideState is called. A test can
     * therefore change it up until the presenter subscribes.
     */
    private var startedAt = DateTime.now().minusSeconds(3)
    private val vehicle = Vehicle("v-1", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)

    /**
     * A JDK proxy cannot return null from a method with a primitive boolean return type, so null
     * answers for such methods become false.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: if (m.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    /**
     * Initializers run in declaration order, so these hooks are set before the Koin graph below is
     * built.
     */
    init {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    private val koin = startKoin {
        modules(rideModule, module {
            single<RideService> { answering { if (it == "observeRideState")
                // The current ride, r-1 on vehicle v-1 with code 4711, emitted once.
                Observable.just(RideState.GallaRo.SingleRide.InNormalRide(RideDetails("r-1", startedAt, 4711, "v-1", vehicle), false)) else null } }
            single<VehicleRepository> { answering { if (it == "getVehicle") Maybe.just(vehicle) else null } }
            single<pricingfeature.PricingUseCase> { answering { if (it == "getRidePricing")
                // The amount the notice shows, "10.00" in EUR, comes from this pricing.
                Single.just(Pricing("p-1", "EUR", "1.00", "0.25", "0.10", "15.00", "10.00")) else null } }
            single<FeatureFlagUseCase> { answering { null } }
            single<SchedulerProvider> { object : SchedulerProvider {
                override val ioScheduler = Schedulers.trampoline()
                override val mainThreadScheduler = Schedulers.trampoline()
                /**
                 * Only computation work, such as the notice's timer, waits on the test scheduler.
                 */
                override val computationScheduler = timer
            } }
            single { ResourceProvider(RuntimeEnvironment.getApplication()) }
            single { PriceFormatter(RuntimeEnvironment.getApplication()) }
        })
    }.koin

    @After
    fun stop() {
        stopKoin()
        // Resetting the plugins keeps the trampoline hooks from reaching later test classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aRideJustStartedShowsTheAmountHeldForSixSeconds() {
        val notice = koin.get<PreAuthNotificationPresenter>()
        // Resuming the view is what subscribes to the ride state and the pricing.
        notice.onViewResumed()

        assertTrue(notice.isPreAuthNotificationVisible)
        val amount = koin.get<PriceFormatter>().formatAmountString("10.00", "EUR")
        // The expected text is built with the same formatter and string resource, so the test does
        // not depend on locale formatting.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.preAuthInfo, amount), notice.description)

        // Moving the test clock forward six seconds hides the notice.
        timer.advanceTimeBy(6, TimeUnit.SECONDS)
        assertFalse(notice.isPreAuthNotificationVisible)
    }

    @Test
    fun aRideStartedAMinuteAgoShowsNoNotice() {
        // A ride that started 60 seconds ago is too old, so no notice is shown at all.
        startedAt = DateTime.now().minusSeconds(60)
        val notice = koin.get<PreAuthNotificationPresenter>()
        notice.onViewResumed()

        assertFalse(notice.isPreAuthNotificationVisible)
    }

    @Test
    fun aSecondRideIsPricedWithItsOwnVehicle() {
        // A second vehicle, v-2 with code 4712, for the second ride.
        val other = vehicle.copy(id = "v-2", code = 4712)
        val priced = mutableListOf<String>()
        // The presenter is built by hand. Its ride service emits r-1 on v-1 and then r-2 on v-2.
        // Its pricing proxy records "firstArg/secondArg" on every call. Its vehicle repository
        // returns v-2 for code 4712 and v-1 for any other code. The last three parameters come
        // from the graph, resolved by type.
        val notice = PreAuthNotificationPresenter(
            answering<RideService> { if (it == "observeRideState") Observable.just(
                RideState.GallaRo.SingleRide.InNormalRide(RideDetails("r-1", startedAt, 4711, "v-1", vehicle), false),
                RideState.GallaRo.SingleRide.InNormalRide(RideDetails("r-2", startedAt, 4712, "v-2", other), false)) else null },
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(pricingfeature.PricingUseCase::class.java)) { _, _, args ->
                priced += "${args!![0]}/${args[1]}"
                Single.just(Pricing("p-1", "EUR", "1.00", "0.25", "0.10", "15.00", "10.00"))
            } as pricingfeature.PricingUseCase,
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VehicleRepository::class.java)) { _, _, args ->
                Maybe.just(if (args!![0] == 4712) other else vehicle)
            } as VehicleRepository,
            koin.get(), koin.get(), koin.get(),
        )
        // Subscribing here runs one pricing request for each emitted ride.
        notice.onViewResumed()

        // Each ride is priced once, with its own ride id and its own vehicle id, in emission
        // order.
        assertEquals(listOf("r-1/v-1", "r-2/v-2"), priced)
    }
}
