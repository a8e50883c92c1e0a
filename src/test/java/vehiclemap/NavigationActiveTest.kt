/*
 * Starts a Koin graph with the core and search modules plus a module that wires the real
 * navigator, route store, resolver and router together, with fakes and fixed values for the rest.
 * The test then seeds a selected destination and a loaded route and shows NavigationActiveFragment
 * in a bare AppCompatActivity. Assertions read the sheet's Compose semantics tree for its texts,
 * and the cancel button is clicked through that tree too. The main looper is idled after each
 * step, so pending transactions and recompositions have run before anything is checked. Koin is
 * global, so tearDown must stop it or the next test's startKoin fails.
 */
package vehiclemap

import analytics4.ErrorLogger
import analytics4.Logger
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di11.CoreModule
import app.navigation2.NavigationActiveFragment
import app.navigation5.DestinationListener
import app.navigation5.DestinationResolver
import app.navigation5.NavigationController
import app.navigation6.RouteResult
import app.places.SelectedDestinationRepository
import app.rental.VehicleListProvider
import app.schedulers.SchedulerProvider
import apptracking.TrackingService
import com.aldenor.app.R
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.navigation.internal.NavigatorImpl
import com.aldenor.shell.navigation.internal.RouteStore
import com.aldenor.shell.navigation.internal.RouteStoreImpl
import com.aldenor.shell.navigation.internal.RouterImpl
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import routing.RideUseCase
import search.searchModule
import testing.Screens

/** The active navigation sheet shows the destination, the ride's vehicle and the route's warning; stopping ends the navigation. */
@RunWith(RobolectricTestRunner::class)
class NavigationActiveTest {
    /**
     * Builds a JDK dynamic proxy of interface T, where every call is answered by [answer] from the
     * method's name and its raw arguments (null for a method without parameters). A null answer to
     * a method with a primitive return type makes that call throw NullPointerException.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * Used both as the selected place's location and as the loaded route's end point.
     */
    private val destination = Location(52.5290, 13.4000)
    /**
     * The route starts at this vehicle's location, and the fake VehicleListProvider emits a list
     * holding only this vehicle.
     */
    private val vehicle = Vehicle("vehicle-7", 80, 52.5201, 13.4001, 7, true, Vehicle.IotVendor.OKAI, "zone-1",
        Vehicle.Type.SCOOTER, 0, false, false, "7", 5000.0)

    /**
     * Runs when the test instance is built, and JUnit builds a new instance for each test method,
     * so each method gets its own graph.
     */
    private val koin = startKoin {
        modules(CoreModule, searchModule, module {
            single<DestinationListener> { NavigatorImpl() }
            single<RouteStore> { RouteStoreImpl() }
            single<DestinationResolver> { TrackingService(get()) }
            // The first two arguments are resolved from this graph by their parameter types. The
            // third is a proxy that answers null to every call.
            single<NavigationController> { RouterImpl(get(), get(), fake { _, _ -> null }) }
            // The graph looks the client up by this name. Retrofit.Builder.build() throws without
            // a base URL, so one is given.
            single<Retrofit>(named("platform.api.retrofit")) { Retrofit.Builder().baseUrl("http://localhost/").build() }
            // With trampolines on all three schedulers, work subscribed on them runs on the
            // calling thread before subscribe returns. That lets the test read results right away.
            single<SchedulerProvider> {
                object : SchedulerProvider {
                    override val ioScheduler = Schedulers.trampoline()
                    override val mainThreadScheduler = Schedulers.trampoline()
                    override val computationScheduler = Schedulers.trampoline()
                }
            }
            // Every method of this fake answers with the same one-vehicle Observable.
            single<VehicleListProvider> { fake { _, _ -> Observable.just(listOf(vehicle)) } }
            // These three fakes accept any call and return null.
            single<Logger> { fake { _, _ -> null } }
            single<ErrorLogger> { fake { _, _ -> null } }
            single<ok.Tracker> { fake { _, _ -> null } }
        })
    }.koin

    /**
     * Holds the activities this test opens, so tearDown can close them.
     */
    private val screens = Screens()

    @After
    fun tearDown() {
        // The screens are closed while Koin is still running. stopKoin then clears the global
        // context.
        screens.close()
        stopKoin()
    }

    @Test
    fun theSheetShowsTheNavigationAndStoppingItEndsIt() {
        // The destination and the route are both seeded before the sheet is shown, so they are
        // already in place when it first reads them.
        val destinations = koin.get<SelectedDestinationRepository>()
        destinations.setSelectedDestination(SolteTecSelectedDestination.SelectedDestination(
            SolteTecDestinationSuggestion("place-1", "Alexanderplatz", "Berlin"), destination))
        val routes = koin.get<RideUseCase>()
        // The NoParking restriction goes with the parking warning text asserted further down.
        routes.emitResult(RouteResult.RouteLoaded(vehicle.location, destination, "Alexanderplatz",
            emptyList(), emptyList(), RouteResult.RouteLoaded.RestrictionType.NoParking, 7))

        // Before setup() there is only an uncreated activity. The theme has to be set now to apply
        // to the views inflated when setup() creates it.
        val host = screens.open(AppCompatActivity::class.java)
        host.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = host.setup().get()
        // The router is bound to this activity before the sheet opens, so navigation the sheet
        // asks for has an activity to act on.
        koin.get<NavigationController>().bindToActivity(activity, null)
        // The transaction is committed asynchronously. The tag "nav" is how the sheet is found
        // below, and how it is checked to be gone after cancelling.
        NavigationActiveFragment().show(activity.supportFragmentManager.beginTransaction().addToBackStack("nav"), "nav")
        // Runs the pending commit and the sheet's first composition.
        idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("nav") as NavigationActiveFragment
        val texts = texts(sheet)
        assertTrue(texts.containsAll(listOf("Alexanderplatz", "7", activity.getString(R.string.navigation_warning_parking))))
        // Besides the texts that must appear, the info label must not be drawn for this route.
        assertFalse(texts.contains(activity.getString(R.string.navigation_active_info_label)))

        // Clicking cancel is expected to clear the selected destination, reset the route and
        // remove the sheet.
        tap(sheet, activity.getString(R.string.navigation_active_cancel))
        assertFalse(destinations.hasSelectedDestination())
        // blockingFirst only returns if observeRoute emits its current value to a new subscriber.
        // That value must be NoRoute.
        assertEquals(RouteResult.NoRoute, routes.observeRoute().blockingFirst())
        assertNull(activity.supportFragmentManager.findFragmentByTag("nav"))
    }

    /**
     * Runs every main-looper task that is due now, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The ComposeView's first child is the Compose root, which implements ViewRootForTest. Its
     * semantics tree is flattened depth-first with each parent before its children, so tap picks
     * the first match in that order.
     */
    private fun nodes(sheet: NavigationActiveFragment): List<SemanticsNode> {
        val root = (sheet.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    /**
     * A node without a Text property adds nothing. A node with several text parts adds each of
     * them.
     */
    private fun texts(sheet: NavigationActiveFragment) =
        nodes(sheet).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /**
     * Needs a node that shows exactly [text] and has an OnClick action. first throws
     * NoSuchElementException if there is none, and action!! throws if the action carries no
     * lambda. Idling afterwards lets the click's effects settle.
     */
    private fun tap(sheet: NavigationActiveFragment, text: String) {
        nodes(sheet).first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
