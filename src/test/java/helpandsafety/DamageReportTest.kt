/*
 * Drives the vehicle damage module against an in-process platform server. It does so through a
 * Koin graph that mixes real network classes with reflective stubs. JUnit builds one instance per
 * test, so each test gets a fresh server seeded with vehicle "v-7" (code 4711) and a fresh graph,
 * and stop tears both down. Form actions go into the form's state holder, and every screen it asks
 * for is captured by the navigation stub into a queue. What was filed is read back through the
 * module's own data source. Main-thread Rx work runs on the trampoline, so state updates happen on
 * the calling thread.
 */
package helpandsafety

import androidx.appcompat.app.AppCompatActivity
import app.config3.RetrofitConfig
import app.customer.CustomerUseCase
import app.dortetix.ScooterDamageCategory
import app.dortetix.TorreTixFragment
import app.dravavel.TorreTixDestination
import app.dortetix.ShopListState
import app.dortetix.TorreTixAction
import app.idling.IdlingResourceManager
import app.location.UserLocationRepository
import app.moshi.MoshiFactory
import app.navigation5.DestinationListener
import app.navigation5.DestinationLookup
import app.navigation5.NavigationController
import app.qrnavigation.QrScannerDestination
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProviderImpl
import app.schedulers.SchedulerProvider
import app.torretix.navigation.ButtonStateColors
import app.torretix.navigation.TorreTixNavigationMapper
import app.vehicledamage.di.vehicleDamageModule
import app.vehiclemap.VehicleRepository
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.Vehicle
import com.aldenor.vehicledamage.datasource.VehicleTorreTixApiDataSource
import com.aldenor.vehicledamage.datasource.dto.VehicleTorreTix
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Maybe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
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
import qrscanner.QrScannerContract
import retrofit2.Retrofit
import routes.RouteTag
import routes.ScreenRoute
import standin.platform.PlatformServer
import testing.Screens
import vehicle.report.ReportFlowError
import vehicle.torretix.TorreTixEligibility
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Damage reports sent through the damage module to the platform; more than three in a day block the next. */
@RunWith(RobolectricTestRunner::class)
class DamageReportTest {
    /**
     * Started as a field initializer, before the Koin graph below reads its base URL.
     */
    private val server = PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()
    /**
     * The vehicle the repository stub hands out for code 4711; the eligibility test expects
     * exactly this instance back from each check.
     */
    private val scooter = Vehicle("v-7", 80, 52.5, 13.4, 4711, true, Vehicle.IotVendor.OKAI, "z-1", Vehicle.Type.SCOOTER,
        isHelmetInsideBoxAndBoxIsClosed = false, licencePlate = "", currentRangeMeters = 0.0)
    /**
     * Every RouteTag passed to NavigationController.navigateTo lands here; tests poll it with a
     * 10-second timeout, so a navigation that never happens fails as null instead of hanging.
     */
    private val opened = LinkedBlockingQueue<RouteTag>()
    private val screens = Screens()

    /**
     * Builds a java.lang.reflect.Proxy for interface T and routes every call to answer with the
     * method name and arguments, which are null for methods without parameters. The default
     * answers null everywhere, and a null returned for a primitive return type makes the proxy
     * throw.
     */
    private inline fun <reified T> stub(crossinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * startKoin registers the graph globally, so the stopKoin in stop must run before the next
     * test's instance is built, or this start would fail because a Koin application is already
     * running.
     */
    private val koin = startKoin {
        modules(vehicleDamageModule, module {
            single { moshi }
            // The client points at this test's server, and its token source always answers
            // "rider".
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        override fun getToken(): Maybe<String> = Maybe.just("rider")
                    })).createRetrofit()
            }
            single<DestinationListener> { stub() }
            single<featureflags.FeatureFlagsProvider> { stub() }
            // Answers Maybe.just(scooter) only when the first argument equals 4711 and an empty
            // Maybe for any other code; args!! throws if a parameterless method is ever called.
            single<VehicleRepository> { stub { _, args -> if (args!![0] == 4711) Maybe.just(scooter) else Maybe.empty<Vehicle>() } }
            single<UserLocationRepository> { stub() }
            // Only isAuthenticated answers true; every other customer call returns null.
            single<CustomerUseCase> { stub { name, _ -> if (name == "isAuthenticated") true else null } }
            single { ResourceProvider(RuntimeEnvironment.getApplication()) }
            single { IdlingResourceManager() }
            single<SchedulerProvider> { SchedulerProviderImpl() }
            // Records the first argument of navigateTo; that call and every other method return
            // null.
            single<NavigationController> { stub { name, args -> if (name == "navigateTo") opened.add(args!![0] as RouteTag); null } }
            single<ok.Tracker> { stub() }
            single<analytics2.LocationTracker> { stub() }
            // The scanner contract lives in a named scope, which init creates so the QR scanner
            // test can fetch the scope and override the contract.
            scope(named("QR_SCANNER_MODULE")) { scoped<QrScannerContract> { stub() } }
        })
    }.koin

    /**
     * Runs after the property initializers, so server and koin already exist here.
     */
    init {
        server.addVehicle("v-7", 4711, "escooter", 52.5, 13.4, 80)
        // Code that asks for the main-thread scheduler from now on gets the trampoline, so
        // main-thread work runs synchronously on the caller.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        koin.createScope("QR_SCANNER_MODULE", named("QR_SCANNER_MODULE"))
    }

    @After
    fun stop() {
        // The opened screens are closed while Koin is still running; the plugin reset last clears
        // the main-thread handler for the next test.
        screens.close()
        stopKoin()
        server.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun theFormSendsTheTickedDamagesWithTheCommentAndOpensTheThankYouScreen() {
        val form = koin.get<ShopListState>()
        // Starting with a vehicle code makes the form look the vehicle up through the repository
        // stub; POST_RIDE reappears below as the reporter role CONSUMER_POST_RIDE.
        form.onAction(TorreTixAction.StartWithVehicleCode(4711, IssueReportEntryPoint.POST_RIDE))
        // Waits up to 10 seconds for the first state with categories, then expects every
        // ScooterDamageCategory in enum order.
        val loaded = form.stateStream.filter { it.damageCategories.isNotEmpty() }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(ScooterDamageCategory.entries, loaded.damageCategories)

        form.onAction(TorreTixAction.DamageCategorySelected(ScooterDamageCategory.ACCELERATOR))
        // Submit is sent only once ticking a category has enabled the button, so the form is in a
        // state that accepts it.
        form.stateStream.filter { it.isSubmitButtonEnabled }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        form.onAction(TorreTixAction.SubmitReport("sticks"))

        // The first navigation after the submit must equal ButtonStateColors(4711).
        assertEquals(ButtonStateColors(4711), opened.poll(10, TimeUnit.SECONDS))
        // single() fails unless the server holds exactly one report, so the form must file one
        // submission, not one per category.
        val reported = koin.get<VehicleTorreTixApiDataSource>().fetchReportedDamages(24).blockingGet().single()
        assertEquals(listOf("v-7", "ACCELERATOR", "sticks", "CONSUMER_POST_RIDE"),
            listOf(reported.vehicleId, reported.damageCode, reported.comment, reported.reporterRole))
    }

    @Test
    fun aReportOpenedWithoutAVehicleCodeStartsAtTheQrScanner() {
        // The fragment path resolves these two loggers, which the shared graph lacks; declare adds
        // them to this test's running graph.
        koin.declare<analytics4.Logger>(stub())
        koin.declare<analytics4.ErrorLogger>(stub())
        // scanResults answers a relay that never emits; allowOverride is needed because init's
        // scope already holds a stub contract.
        koin.getScope("QR_SCANNER_MODULE").declare<QrScannerContract>(
            stub { name, _ -> if (name == "scanResults") PublishRelay.create<Any>() else null }, allowOverride = true)
        // The cast fails if the mapper resolves a destination without a vehicle code to anything
        // but a ScreenRoute; its extras become the fragment's arguments.
        val route = TorreTixNavigationMapper.resolve(TorreTixDestination(null, IssueReportEntryPoint.PRE_RIDE)) as ScreenRoute
        // The AppCompat theme is set before setup runs onCreate, since AppCompatActivity refuses
        // to create without one.
        val activity = screens.open(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        // commitNow attaches the fragment synchronously, so its start-up navigation is queued
        // before the poll below.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TorreTixFragment().apply { arguments = route.extras }).commitNow()

        assertTrue(opened.poll(10, TimeUnit.SECONDS) is QrScannerDestination)
    }

    @Test
    fun afterFourReportsInADayTheNextIsRefused() {
        val repository = koin.get<TorreTixEligibility>()
        // Each of the four rounds must still pass the check, so the refusal can only come from the
        // fifth check.
        repeat(4) {
            assertEquals(scooter, repository.checkReportEligibility(scooter).blockingGet())
            repository.submitTorreTix(VehicleTorreTix("v-7", listOf("LIGHTS"), "CONSUMER_PRE_RIDE", "report $it")).blockingAwait()
            Thread.sleep(2)
        }
        // test().await() blocks until the Single terminates; the only thing collected must be one
        // TooManyReportsError, and a success leaves the list empty and fails.
        assertEquals(listOf(ReportFlowError.TooManyReportsError), repository.checkReportEligibility(scooter).test().await().errors())
    }
}
