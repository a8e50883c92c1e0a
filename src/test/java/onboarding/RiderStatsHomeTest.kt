/*
 * Tests the rider stats home screen as the navigation route opens it, with Koin holding the route
 * registrar's module, the real navigator, route store and router, and JDK proxy fakes for
 * everything else. The stats repository fake records each zone it is asked for and returns
 * whatever the swappable `stats` supplier gives, so a test can change the next load's result. Each
 * test first binds the router to a bare AppCompatActivity and navigates to PririNixDestinationKey.
 * It then builds PririNixActivity from the recorded intent and idles the main looper. After that
 * it checks either the home view model's state or the Compose semantics tree.
 */
package onboarding

import analytics4.ErrorLogger
import analytics4.Logger
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.di4.koinModule
import app.lanvera.survey.LanveRaSurveyFragment
import app.navigation5.DestinationListener
import app.navigation5.DestinationResolver
import app.navigation5.NavigationController
import app.option.Option
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.rider.features.RouteRegistrar
import app.schedulers.SchedulerProvider
import apptracking.TrackingService
import com.aldenor.app.R
import com.aldenor.pririnix.ui.PririNixActivity
import com.aldenor.shell.navigation.internal.NavigatorImpl
import com.aldenor.shell.navigation.internal.RouteStore
import com.aldenor.shell.navigation.internal.RouteStoreImpl
import com.aldenor.shell.navigation.internal.RouterImpl
import com.aldenor.shell.network.api.dto.NetworkError
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration
import model.RiderStats
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pririnix.PririNixDestinationKey
import rider.stats2.PririNixEvent
import rider.stats2.PririNixHomeFragment
import zone.ZoneRepository

/** The drawer's rider stats route opens PririNixActivity on the home: the zone's stats as cards and rows; more stats opens the survey there. */
@RunWith(RobolectricTestRunner::class)
class RiderStatsHomeTest {
    /**
     * Builds a dynamic proxy for interface T that routes every call, `toString`, `equals` and
     * `hashCode` included, to `answer` with the method name and its arguments (null when there are
     * none). A returned value that does not fit the method's return type makes the proxy throw
     * when that method is called.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Every zone argument `fetchPririNix` received, in call order.
     */
    private val zones = mutableListOf<String>()
    /**
     * Called on each fetch, so replacing it between loads changes only the loads that follow.
     */
    private var stats: () -> Single<RiderStats> = { Single.just(RiderStats(95, 40, 12, 7, 30, 2.5, 1.5)) }
    /**
     * Every activity built in a test, so teardown can reach all of them.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        startKoin {
            modules(RouteRegistrar().koinModule(), module {
                single<DestinationListener> { NavigatorImpl() }
                single<RouteStore> { RouteStoreImpl() }
                single<DestinationResolver> { TrackingService(get()) }
                // The router's third dependency is a fake that answers null to every call.
                single<NavigationController> { RouterImpl(get(), get(), fake { _, _ -> null }) }
                single<Logger> { fake { _, _ -> null } }
                single<ErrorLogger> { fake { _, _ -> null } }
                single<ok.Tracker> { fake { _, _ -> null } }
                single { ResourceProvider(RuntimeEnvironment.getApplication()) }
                // Every scheduler the provider hands out is trampoline, so Rx work runs at once on
                // the calling thread and idling the looper is enough to settle it.
                single<SchedulerProvider> { fake { _, _ -> Schedulers.trampoline() } }
                // Every zone lookup answers "Paris".
                single<ZoneRepository> { fake { _, _ -> Single.just(Option.of("Paris")) } }
                single<pririnix.PririNixRepository> {
                    // `fetchPririNix` records its first argument and then calls the current
                    // `stats` supplier. `hasCache` reports no cache, and every other method
                    // answers null.
                    fake { name, args ->
                        when (name) {
                            "fetchPririNix" -> { zones += args!![0] as String; stats() }
                            "hasCache" -> false
                            else -> null
                        }
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        try {
            // Tears down in reverse order, so the stats activity goes before the map activity that
            // started it.
            controllers.reversed().forEach { it.pause().stop().destroy() }
            // The `finally` lets Koin stop even when teardown throws. Otherwise the next test's
            // `startKoin` would find Koin still running and fail.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } finally {
            stopKoin()
        }
    }

    @Test
    fun aRetryAfterAFailedLoadShowsTheLoaderWhileTheStatsLoad() {
        // The first load fails with a connection error.
        stats = { Single.error(NetworkError.Connection(IOException("offline"))) }
        val map = Robolectric.buildActivity(AppCompatActivity::class.java).also { controllers += it }
            .also { it.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        val router = KoinPlatform.getKoin().get<NavigationController>()
        // Binding to the bare activity gives `navigateTo` an activity to start the next screen
        // from.
        router.bindToActivity(map, null)
        router.navigateTo(PririNixDestinationKey)
        val activity = Robolectric.buildActivity(PririNixActivity::class.java, shadowOf(map).nextStartedActivity).also { controllers += it }.setup().get()
        // Three seconds of looper time lets the failed load and the fragment transaction finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val home = activity.supportFragmentManager.findFragmentById(R.id.pririnix_fragment_container) as PririNixHomeFragment
        // The failed first load must leave an error event in the state.
        assertNotNull(home.viewModel.state.errorEvent)

        // A subject that emits nothing until `onSuccess`, so the retry's load stays in flight.
        val pending = SingleSubject.create<RiderStats>()
        stats = { pending }
        home.viewModel.onEvent(PririNixEvent.OnRetry)
        // Read while the subject is still pending. This is the state the test is about.
        val loading = home.viewModel.state.isLoading
        // The stats come before the screen draws again, so no loader is left animating.
        pending.onSuccess(RiderStats(95, 40, 12, 7, 30, 2.5, 1.5))

        // Checked only after the subject has completed, so a leftover loading flag could not pass
        // for this one.
        assertTrue(loading)
    }

    @Test
    fun theRouteOpensTheZoneStatsAndMoreStatsOpensTheSurvey() {
        val map = Robolectric.buildActivity(AppCompatActivity::class.java).also { controllers += it }
            .also { it.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        val router = KoinPlatform.getKoin().get<NavigationController>()
        router.bindToActivity(map, null)
        router.navigateTo(PririNixDestinationKey)
        // The navigation must have started exactly the stats activity, and the test reads the
        // intent it recorded.
        val started = shadowOf(map).nextStartedActivity
        assertEquals(PririNixActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(PririNixActivity::class.java, started).also { controllers += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Looks the fragment up again on each call, so after navigation it returns the new one.
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.pririnix_fragment_container)!!
        val home = shown()
        assertTrue(home is PririNixHomeFragment)
        // The ComposeView's first child is its Compose root, and casting to ViewRootForTest
        // exposes the semantics tree.
        val root = (home.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        val ctx = RuntimeEnvironment.getApplication()
        fun nodes() = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        // Every text on every merged semantics node, flattened into one list.
        val texts = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

        // The repository sent "Paris" but the fetch received "paris", so the zone is lower-cased
        // on the way. The single entry also shows only one fetch happened.
        assertEquals(listOf("paris"), zones)
        assertTrue(texts.toString(), ctx.getString(ResourceIds.rider_stats_walk_title) in texts)
        // The 40 comes from the second value of the default RiderStats(95, 40, …), followed by a
        // space and the distance unit.
        assertTrue(texts.toString(), "40 " + ctx.getString(ResourceIds.rider_stats_distance_unit) in texts)
        // Finds the node that both has a click action and shows the more stats label, then calls
        // its action directly instead of simulating a touch.
        nodes().first {
            SemanticsActions.OnClick in it.config &&
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == ctx.getString(ResourceIds.pririNixMoreStatsButton) } == true
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // Gives the fragment transaction to the survey a second of looper time before the
        // container is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shown() is LanveRaSurveyFragment)
    }
}
