package p16

import app.config3.RetrofitConfig
import app.di11.mapScopeModule
import app.moshi.MoshiFactory
import com.aldenor.app.model.RentalState
import com.aldenor.app.ui.map.MapViewModel
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ignoreNulls
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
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
import retrofit2.Retrofit
import standin.platform.PlatformServer

/** The map screen's view model, bound in the map module: the rider's rental state from the platform, and a deep link sent once the screen listens. */
@RunWith(RobolectricTestRunner::class)
class MapRentalStateTest {
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    private val platform = module {
        single { moshi }
        single<Retrofit>(named("platform.api.retrofit")) {
            PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                    override fun getToken(): Maybe<String> = Maybe.just("uid-map")
                })).createRetrofit()
        }
        // The map's other sources: not read by the rental state
        single<app.location.UserLocationRepository> { unused() }
        single<app.customer.CustomerUseCase> { unused() }
        single<app.vehiclemap.VehicleRepository> { unused() }
        single<com.aldenor.zone.data.datasource.ZoneDataSource> { unused() }
        single { deeplink.DeepLinkActions(deeplink.DeepLinkRepository(unused())) }
        single<deeplink.DeepLinkHandler> { unused() }
        single<com.aldenor.parking.ParkingContract> { unused() }
    }

    private inline fun <reified T> unused(): T =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    init {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxAndroidPlugins.reset()
        server.stop()
    }

    @Test
    fun theMapReadsTheRentalStateAndSendsTheDeepLinkOnResume() {
        val viewModel = startKoin { modules(platform, mapScopeModule) }.koin.get<MapViewModel>()
        val states = viewModel.output.rentalState.ignoreNulls().test()
        val events = viewModel.navigator.test()

        viewModel.actions.onHowToRide()
        events.assertNoValues()
        viewModel.onScreenResumed()
        events.assertValue(AppNavigationEvent.HowToRide())
        states.awaitCount(1).assertValue(RentalState.None)

        val start = URL(server.baseUrl + "v1/rental/start").openConnection() as HttpURLConnection
        start.requestMethod = "POST"
        start.doOutput = true
        start.outputStream.write("""{"data":{"vehicle":{"vehicleId":"v-104217"}}}""".toByteArray())
        assertEquals(201, start.responseCode)

        viewModel.onDrawerClosed()
        states.awaitCount(2, {}, TimeUnit.SECONDS.toMillis(5))
        val running = states.values()[1]
        assertTrue(running is RentalState.Running)
        assertEquals("v-104217", (running as RentalState.Running).rental.vehicleId)
    }
}
