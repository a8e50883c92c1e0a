/*
 * Starts Koin with a hand-built module plus rideActionsTestModule, serviceModule and rideModule,
 * all over a PlatformServer reached through Retrofit with trampoline schedulers, so ride calls
 * complete on the test thread. The NavigationController only records the destinations it is sent,
 * in opened, which lets a test see which screen the error handler asks for. One test runs
 * GallaRoViewModel's end ride with no ride on the server and checks the error it emits. The other
 * hands RideErrorHandler a payment confirmation error, then publishes an accepted result and
 * expects a restart of the end ride request. stop() must end Koin before the next test starts it
 * again.
 */
package ride

import afterride.AfterRidePictureRepository
import app.permission2.PermissionChecker
import app.res.ArCoreResultPublisher
import app.ride.ZenvoLiaGate
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.config3.RetrofitConfig
import app.di8.serviceModule
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.navigation5.NavigationController
import app.rental.RideError
import app.result.SharedPreferencesManager
import app.result.UStore
import app.ride.endcamera.ZenvoLiaState
import app.ride.error.RideErrorHandler
import app.schedulers.SchedulerProvider
import com.aldenor.app.model.RentalFlowError
import com.aldenor.app.ui.map.GallaRoViewModel
import com.aldenor.shell.model.GalriRix
import com.aldenor.shell.model.UserLocation
import galririx.GalriRixContract
import galririx.GalriRixDestination
import galririx.GalriRixRepositoryImpl
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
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
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ride.rideActionsTestModule
import ride.rideModule
import ride.silent
import routes.BackStackMode
import routes.IntentRoute
import routes.RouteTag
import standin.platform.PlatformServer

/** The map's end ride errors go to the ride's error handler: a relocation fee opens its screen, and the accepted fee ends the ride again. */
@RunWith(RobolectricTestRunner::class)
class RideErrorHandlerTest {
    /**
     * A new server for each test instance; stop() shuts it down after each test.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val retrofit = PlatformServiceApiClient(
        RetrofitConfig(null, "App", "1.0", "15", false),
        moshi,
        PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
            override fun getToken(): Maybe<String> = Maybe.just("tok")
        }),
    ).createRetrofit()
    /**
     * Filled by the NavigationController below, whose navigateTo appends each destination it
     * receives.
     */
    private val opened = mutableListOf<RouteTag>()

    init {
        // Set in init before the koin property below is initialised, since Kotlin runs property
        // initialisers and init blocks in declaration order, so the io scheduler is already
        // replaced when the modules start.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    /**
     * startKoin registers a global context, and starting it a second time without stopKoin throws,
     * so stop() must run after every test.
     */
    private val koin = startKoin {
        modules(module {
            single { moshi }
            single<SchedulerProvider> { object : SchedulerProvider {
                override val ioScheduler = Schedulers.trampoline()
                override val mainThreadScheduler = Schedulers.trampoline()
                override val computationScheduler = Schedulers.trampoline()
            } }
            // Bound under this qualifier name, so lookups must ask for it by that name to get the
            // server-backed Retrofit.
            single(named("platform.api.retrofit")) { retrofit }
            single<SharedPreferencesManager> {
                UStore(RuntimeEnvironment.getApplication().getSharedPreferences("ride", Context.MODE_PRIVATE), moshi)
            }
            // The proxy answers every method whose name starts with fetch with a fixed location in
            // a Single and returns null from all others, so only fetch calls give usable results.
            single<UserLocationRepository> {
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
            single { app.analytics.RideAnalyticsTracker(get(), silent()) }
            // Only navigateTo has an effect; the other navigation calls do nothing, so no activity
            // or fragment is ever shown.
            single<NavigationController> { object : NavigationController {
                override fun bindToActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                override fun unbindFromActivity(activity: AppCompatActivity, fragmentHostId: Int?) {}
                override fun navigateTo(destination: RouteTag, clearBackStack: Boolean, cacheStrategy: BackStackMode?) { opened += destination }
                override fun navigateToAll(vararg destinations: RouteTag) {}
                override fun navigateUp() {}
                override fun popBackStack() {}
                override fun saveState() {}
                override fun restoreState() {}
                override fun addOnDestinationChangedListener(lambda: IntentRoute) {}
            } }
        }, rideActionsTestModule(), serviceModule, rideModule)
    }.koin

    @After
    fun stop() {
        stopKoin()
        server.stop()
        RxJavaPlugins.reset()
    }

    /**
     * Each call creates the handler with the parameter "EndRide", the same key the accepted result
     * is published under in the second test.
     */
    private fun handler() = koin.get<RideErrorHandler> { parametersOf("EndRide") }

    @Test
    fun anEndWithNoRideReportsTheEndRideError() {
        // The view model is built by hand, with koin.get resolving each remaining parameter by its
        // type and the handler being the EndRide one.
        val viewModel = GallaRoViewModel(koin.get(), handler(), koin.get(), koin.get(), koin.get(),
            ArCoreResultPublisher(), ZenvoLiaGate(koin.get(), ZenvoLiaState()), koin.get(),
            AfterRidePictureRepository(), PermissionChecker(RuntimeEnvironment.getApplication()), koin.get(), silent())
        // Subscribing before endRide captures the error when it is emitted.
        val errors = viewModel.output.rentalErrors.test()

        // No ride was started on the server in this test, so ending fails, and the test expects
        // exactly one RentalServiceErrorEndRide as a result.
        viewModel.endRide()
        // Drains the main looper so anything posted to the main thread is delivered before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(RentalFlowError.RentalServiceErrorEndRide), errors.values())
    }

    @Test
    fun aRelocationFeeOpensItsScreenAndTheAcceptedFeeEndsAgain() {
        val handler = handler()
        // Subscribed before the error is handled, so the restart action emitted later is recorded.
        val actions = handler.endRideErrorEventStream.test()

        // A PaymentConfirmationNeeded error of 2.0 EUR; the consumers, callbacks and parking spot
        // selector passed here do nothing, so navigation is the only visible effect.
        handler.handleRideError(
            RideError.PaymentConfirmationNeeded(GalriRix(2.0, "EUR")), null,
            RideErrorHandler.ErrorConsumers({}, {}, object : RideErrorHandler.ParkingSpotSelector {
                override fun findParkingSpot(parkingSpotId: String) = parkingspot.ParkingSpotSelection.NotFound
            }),
            "MapActivityScope", {}, RideErrorHandler.NpzErrorOverrideContext(false, "MapActivityScope"),
            RideErrorHandler.EndRideTrackingData(false, null), false, "ride-1"
        )
        // single() also fails if the handler navigated more or less than once.
        assertTrue(opened.single() is GalriRixDestination)

        (koin.get<GalriRixContract>() as GalriRixRepositoryImpl).publishResult("EndRide", GalriRixContract.GalriRixResult.ACCEPTED)
        // Comparing whole lists also rules out any extra action besides the single
        // RestartEndRideRequest caused by the ACCEPTED result.
        assertEquals(listOf(RideErrorHandler.EndRideAction.RestartEndRideRequest), actions.values())
    }
}
