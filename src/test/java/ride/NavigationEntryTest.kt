/*
 * Builds a Koin graph from CoreModule, searchModule and the navigation module, and adds overrides
 * that are mostly reflection proxies. The ride service reports a group ride with no rides. The
 * flag use case enables only SolteTecFeature. With a destination selected, the test hosts the
 * GarteVan composable in a plain AppCompatActivity bound to NavigationController. It then clicks
 * the one clickable semantics node and checks that a NavigationActiveFragment was added to the
 * activity. The graph is stopped after each test so the next instance can start it again.
 */
package ride

import analytics4.ErrorLogger
import analytics4.Logger
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.di11.CoreModule
import app.featureflags2.SolteTecFeature
import app.gartevan.GarteVan
import app.navigation2.NavigationActiveFragment
import app.navigation5.NavigationController
import app.places.SelectedDestinationRepository
import app.rental.RideService
import app.rental.VehicleListProvider
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.RideState
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import search.searchModule
import app.navigation.di.module as navigationModule

/** In a ride with the in-app navigation on, the map's navigation entry opens the active navigation sheet. */
@RunWith(RobolectricTestRunner::class)
class NavigationEntryTest {
    /**
     * A proxy for interface T whose methods return answer(methodName, args). Per the JDK, args is
     * null for a method that takes no parameters, hence the nullable array.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private val koin = startKoin {
        modules(CoreModule, searchModule, navigationModule, module {
            // The navigation modules look up a Retrofit under this name. Its base URL ends in a
            // slash, as Retrofit.Builder requires.
            single<Retrofit>(named("platform.api.retrofit")) { Retrofit.Builder().baseUrl("http://localhost/").build() }
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            // A group state with an empty ride list still counts as being in a ride. Every other
            // method returns null.
            single<RideService> { fake { name, _ -> if (name == "observeRideState") Observable.just(RideState.GallaRo.DalriTec("group-1", emptyList())) else null } }
            // isEnabled answers true only when its first argument is SolteTecFeature. Any other
            // call to this proxy gets false.
            single<FeatureFlagUseCase> { fake { name, args -> name == "isEnabled" && args?.get(0) == SolteTecFeature } }
            single<VehicleListProvider> { fake { _, _ -> Observable.never<Any>() } }
            single<Logger> { fake { _, _ -> null } }
            single<ErrorLogger> { fake { _, _ -> null } }
            single<app.logging2.Logger> { fake { _, _ -> null } }
            single<ok.Tracker> { fake { _, _ -> null } }
        })
    }.koin

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theEntryOpensTheActiveNavigationSheet() {
        // The destination is selected before the entry is composed, so the entry has it from its
        // first state.
        koin.get<SelectedDestinationRepository>().setSelectedDestination(SolteTecSelectedDestination.SelectedDestination(
            SolteTecDestinationSuggestion("place-1", "Alexanderplatz", "Berlin"), Location(52.529, 13.4)))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup runs onCreate, so Material Components views inflate with a
        // Material theme.
        host.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = host.setup().get()
        // Binds the controller to this activity, whose fragment manager the final assertion
        // searches.
        koin.get<NavigationController>().bindToActivity(activity, null)
        val entry = ComposeView(activity).apply { setContent { GarteVan() } }
        activity.setContentView(entry)
        idle()

        // single() fails unless the entry exposes exactly one clickable node, so a second
        // clickable element would break this line.
        clickables(entry).single().config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        assertTrue(activity.supportFragmentManager.fragments.any { it is NavigationActiveFragment })
        // Destroying the host and draining the looper tears the activity down before stopKoin
        // runs.
        host.destroy()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The ComposeView's first child is its compose root, which implements ViewRootForTest. From
     * its root semantics node the walk collects each node and its children depth-first, keeping
     * those with an OnClick action.
     */
    private fun clickables(view: ComposeView): List<SemanticsNode> {
        val root = view.getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }
}
