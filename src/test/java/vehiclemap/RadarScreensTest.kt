/*
 * Runs RadarActivity under Robolectric on a Koin graph made of radarModuleDefinition plus the real
 * navigator, route store, resolver and router. The graph also has real networking to a local
 * PlatformServer, SharedPreferences storage through UStore, trampoline schedulers, and fixed
 * location, zone, geocoder and vehicle answers. Tests take the fragment shown in
 * radar_fragment_container and read texts from its Compose semantics tree. They fire clicks by
 * label and idle the main looper after each step, so transactions and recompositions have run. The
 * notification permission is granted before each activity opens. tearDown closes the screens, then
 * stops Koin and the server.
 */
package vehiclemap

import analytics4.ErrorLogger
import analytics4.Logger
import android.Manifest
import android.app.TimePickerDialog
import android.content.Context
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config3.RetrofitConfig
import app.di4.radarModuleDefinition
import app.location.CountryAndCity
import app.location.LocationGeocoder
import app.moshi.MoshiFactory
import app.navigation5.DestinationListener
import app.navigation5.DestinationResolver
import app.navigation5.NavigationController
import app.radar.destination.OblaFenDestination
import app.radar.selection.SelectedLocation
import app.resources2.ResourceProvider
import app.result.SharedPreferencesManager
import app.result.UStore
import app.schedulers.SchedulerProvider
import app.vehiclemap.VehicleQuery
import apptracking.TrackingService
import com.aldenor.app.R
import com.aldenor.radar.ui.RadarActivity
import com.aldenor.shell.model.RadarStatus
import com.aldenor.shell.navigation.internal.NavigatorImpl
import com.aldenor.shell.navigation.internal.RouteStore
import com.aldenor.shell.navigation.internal.RouteStoreImpl
import com.aldenor.shell.navigation.internal.RouterImpl
import com.aldenor.zone.contract.NearestCityConfig
import evsadex.EvsaDexFragment
import featureflags.FeatureFlagUseCase
import io.reactivex.Maybe
import io.reactivex.Single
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
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import radar.RadarNoVehicleDestination
import radar.confirmation.RadarConfirmationFragment
import app.vehiclenotfound.VehicleNotFoundBottomSheetFragment
import retrofit2.Retrofit
import routes.ScreenRoute
import usecase.RadarUseCase
import zone.ZoneRepository
import testing.Screens

/** The radar's route opens RadarActivity on its home; setting the radar there opens the confirmation, and confirming sets the radar. */
@RunWith(RobolectricTestRunner::class)
class RadarScreensTest {
    /**
     * Builds a JDK dynamic proxy of interface T whose every call is answered by [answer] from the
     * method's name and arguments. The arguments are null for a method without parameters.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Each test instance gets its own server, and tearDown stops it after Koin.
     */
    private val server = standin.platform.PlatformServer.start()
    private val moshi = MoshiFactory.createMoshi()

    /**
     * Started when the instance is built. stopKoin in tearDown clears it for the next test.
     */
    private val koin = startKoin {
        modules(radarModuleDefinition, module {
            single<DestinationListener> { NavigatorImpl() }
            single<RouteStore> { RouteStoreImpl() }
            single<DestinationResolver> { TrackingService(get()) }
            // The first two arguments are resolved from this graph by their parameter types. The
            // third is a proxy answering null to every call.
            single<NavigationController> { RouterImpl(get(), get(), fake { _, _ -> null }) }
            single { moshi }
            single<Retrofit>(named("platform.api.retrofit")) {
                PlatformServiceApiClient(RetrofitConfig(null, "App", "1.0", "15", false), moshi,
                    PlatformServiceConfig(server.baseUrl, "key", object : TokenSource {
                        override fun getToken(): Maybe<String> = Maybe.just("tok")
                    })).createRetrofit()
            }
            // Radar state is kept in a preferences file named "radar", through UStore.
            single<SharedPreferencesManager> {
                UStore(RuntimeEnvironment.getApplication().getSharedPreferences("radar", Context.MODE_PRIVATE), moshi)
            }
            // Trampolines run subscribed work on the calling thread before subscribe returns, so a
            // click's network round trip has finished when tap returns.
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            // Every feature-flag call answers false, and the logger, error logger and tracker
            // fakes accept calls and return null.
            single<FeatureFlagUseCase> { fake { _, _ -> false } }
            single<Logger> { fake { _, _ -> null } }
            single<ErrorLogger> { fake { _, _ -> null } }
            single<ok.Tracker> { fake { _, _ -> null } }
            // The fixed location and geocoder answers supply the "Main St 5, 10115" address
            // asserted on the confirmation.
            single<app.location.UserLocationRepository> { fake { _, _ -> Single.just(com.aldenor.shell.model.UserLocation(52.52, 13.40)) } }
            single<ZoneRepository> { fake { _, _ -> Single.just(NearestCityConfig("zone-berlin", false)) } }
            single<LocationGeocoder> { fake { _, _ -> Single.just(CountryAndCity("Main St 5", "DE", "Berlin", "10115")) } }
            // Every vehicle lookup answers with an empty list.
            single<VehicleQuery> { fake { _, _ -> Single.just(emptyList<Any>()) } }
            single { ResourceProvider(RuntimeEnvironment.getApplication()) }
        })
    }.koin

    private val screens = Screens()

    @After
    fun tearDown() {
        screens.close()
        stopKoin()
        server.stop()
    }

    @Test
    fun theRadarRouteOpensTheHomeAndConfirmingThePlaceSetsTheRadar() {
        // The cast fails if the radar destination resolves to any route other than a ScreenRoute.
        val route = koin.get<DestinationResolver>().resolve(OblaFenDestination) as ScreenRoute
        assertEquals(RadarActivity::class.java, route.activityClass)
        // The permission is granted before the activity is created, so any check of it made while
        // the activity starts finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = screens.open(route.activityClass).setup().get() as FragmentActivity
        // Lets the activity's first fragment transaction commit before the container is read.
        idle()
        assertTrue(shown(activity) is EvsaDexFragment)

        // Clicking the set-radar button is expected to replace the home with the confirmation in
        // the same container.
        tap(shown(activity), activity.getString(R.string.setRadarButton))
        val confirmation = shown(activity)
        assertTrue(confirmation is RadarConfirmationFragment)
        assertTrue(texts(confirmation).contains("Main St 5, 10115"))

        // Confirming writes the radar to the local server, whose status is then read back through
        // the use case.
        tap(confirmation, activity.getString(R.string.radar_confirmation_confirm))
        assertTrue(koin.get<RadarUseCase>().getRadarStatus().blockingGet() is RadarStatus.RadarOn)
    }

    /** A place picked (the home is drawn again) while the time picker is open leaves that one picker. */
    @Test
    fun theTimePickerOpensOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = screens.open(RadarActivity::class.java).setup().get()
        idle()
        val home = shown(activity)
        // Clicks the first text shaped like two digits, a colon and two digits, which opens the
        // time picker.
        tap(home, texts(home).first { it.matches(Regex("\\d\\d:\\d\\d")) })
        // Delivers a picked place the way the place picker would, with the request key and bundle
        // key on the home's parent fragment manager.
        home.parentFragmentManager.setFragmentResult("LOCATION_REQUEST_KEY", bundleOf("LOCATION_BUNDLE_KEY" to SelectedLocation("Main St 7", 52.53, 13.41)))
        // Twenty idles of 50 ms each advance the looper clock by one second in total, so delayed
        // tasks and recompositions triggered by the result also run.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)) }

        assertTrue(texts(home).contains("Main St 7"))
        // Counts only time pickers that are still showing. The home being drawn again with the new
        // place must not have opened a second one.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is TimePickerDialog && it.isShowing })
    }

    /** The radar found no vehicle: its route shows the sheet over the radar's screens; "View map" closes it. */
    @Test
    fun theNoVehicleRouteShowsItsSheetUntilViewMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = screens.open(RadarActivity::class.java).setup().get()
        // The router is not bound here by the test. Navigation has to reach this activity through
        // what RadarActivity sets up when it starts.
        koin.get<NavigationController>().navigateTo(RadarNoVehicleDestination)
        idle()
        // single throws if the sheet is missing or present more than once.
        val sheet = activity.supportFragmentManager.fragments.single { it is VehicleNotFoundBottomSheetFragment }
        assertTrue(texts(sheet).contains(activity.getString(R.string.vehicleNotFoundTitle)))

        tap(sheet, activity.getString(R.string.viewMapButton))
        // After "View map", no copy of the sheet may remain in the fragment manager.
        assertTrue(activity.supportFragmentManager.fragments.none { it is VehicleNotFoundBottomSheetFragment })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! throws if nothing is in the container yet, for example when the looper was not idled
     * after a transaction.
     */
    private fun shown(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.radar_fragment_container)!!

    /**
     * The fragment's view must be a ComposeView. Its first child is the Compose root, and its
     * semantics tree is flattened depth-first with each parent before its children.
     */
    private fun nodes(fragment: Fragment): List<SemanticsNode> {
        val root = (fragment.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    /**
     * Every text part of every node, in tree order. Nodes without text add nothing.
     */
    private fun texts(fragment: Fragment) = nodes(fragment).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Runs the click of the clickable element that shows [text], as a tap on it does. */
    private fun tap(fragment: Fragment, text: String) {
        // first throws NoSuchElementException if no node shows exactly [text] while also having an
        // OnClick action.
        val node = nodes(fragment).first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // action!! throws if the OnClick entry carries no lambda.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs what the click queued on the main looper.
        idle()
    }
}
