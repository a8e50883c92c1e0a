/*
 * Drives the full map activity into a ride and checks that the in-app navigation entry opens the
 * active-navigation sheet. The test swaps the running context's feature-flag use case for a proxy
 * that enables one flag and forwards everything else. It seeds a device position, location
 * permissions and a selected destination before opening the map. A ride is started through
 * RideService against the server, and a RouteLoaded result is pushed into RideUseCase so the sheet
 * has a route. The test invokes the single clickable semantics node under the binding's garteVan
 * view, then polls until NavigationActiveFragment shows the destination and the vehicle code.
 */
package vehiclemap

import android.Manifest
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import app.featureflags2.SolteTecFeature
import app.navigation2.NavigationActiveFragment
import app.navigation6.RouteResult
import app.places.SelectedDestinationRepository
import app.rental.RideService
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.torvoza.contract.SolteTecDestinationSuggestion
import com.aldenor.torvoza.contract.SolteTecSelectedDestination
import datasource.FakeLocationDataSource
import featureflags.FeatureFlagUseCase
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.instance.InstanceFactory
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import routing.RideUseCase
import testing.StartedMapTest
import testing.roots

/** In a ride with the in-app navigation flag on, the map's entry opens the active navigation to the chosen destination. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@OptIn(KoinInternalApi::class)
class MapNavigationEntryTest : StartedMapTest() {
    /** The app's definitions the test's flag replaces (see MapRadarLinkTest). */
    private var replaced: List<InstanceFactory<*>> = emptyList()

    /**
     * Runs after each test and only touches factories the test listed. The list stays empty when
     * the test body never reached the snapshot.
     */
    @After
    fun drop() = replaced.forEach { it.dropAll() }

    /**
     * Polls at most 100 times, draining the main looper and then sleeping 50 ms, so it gives up
     * after about 5 s. It returns quietly on timeout, leaving the caller's following step to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    /**
     * Collects the semantics nodes of every root found for the view into one list, each parent
     * before its children.
     */
    private fun nodes(view: android.view.View): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return roots(view).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    @Test
    fun theMapsEntryOpensTheActiveNavigation() {
        val koin = GlobalContext.get()
        val flags = koin.get<FeatureFlagUseCase>()
        // Taken before loadKoinModules, so it holds the app's factories as they were before the
        // override, for the @After to act on.
        replaced = koin.instanceRegistry.instances.values.toList()
        loadKoinModules(module {
            single<FeatureFlagUseCase> {
                // Returns true for isEnabled when its first argument is the flag object, and
                // forwards every other call to flags. flags was resolved before the override, so
                // forwarding reaches the app's own instance rather than looping back into this
                // proxy.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureFlagUseCase::class.java)) { _, method, args ->
                    if (method.name == "isEnabled" && args?.get(0) == SolteTecFeature) true
                    else method.invoke(flags, *(args ?: emptyArray()))
                } as FeatureFlagUseCase
            }
        })
        (koin.get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        // Both location permissions are granted before the activity opens, so the map does not
        // start without location access.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        koin.get<SelectedDestinationRepository>().setSelectedDestination(SolteTecSelectedDestination.SelectedDestination(
            SolteTecDestinationSuggestion("place-1", "Alexanderplatz", "Berlin"), Location(52.529, 13.4)))
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        // The !! and the cast fail the test unless the map fragment is the nav host's primary
        // navigation fragment.
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        val binding = DataBindingUtil.getBinding<FragmentMapBinding>(map.requireView())!!

        val vehicle = Vehicle("vehicle-4712", 80, 52.52, 13.40, 4712, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4712", 20000.0)
        // Registered on the server with the same code, 4712, as the vehicle object, before the
        // ride starts. blockingAwait below waits until startRide completes.
        server.addVehicle("vehicle-4712", 4712, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        koin.get<RideService>().startRide(vehicle, null).blockingAwait()
        // The route the sheet shows alongside the destination (the directions service gives none under Robolectric).
        koin.get<RideUseCase>().emitResult(RouteResult.RouteLoaded(vehicle.location, Location(52.529, 13.4), "Alexanderplatz",
            emptyList(), emptyList(), RouteResult.RouteLoaded.RestrictionType.NoParking, 7))
        // Re-queried on every call because the composition changes while the ride state settles.
        // single() then requires exactly one clickable node.
        val entry = { nodes(binding.garteVan).filter { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        idleUntil { entry().isNotEmpty() }
        entry().single().config[SemanticsActions.OnClick].action!!.invoke()

        // Null while the sheet is not yet added, and also null if more than one such fragment is
        // present.
        val sheet = { activity.supportFragmentManager.fragments.filterIsInstance<NavigationActiveFragment>().singleOrNull() }
        val texts = { nodes(sheet()!!.requireView()).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }
        // The check of sheet()?.view comes first because texts() dereferences sheet()!!, and &&
        // skips texts() until a view exists.
        idleUntil { sheet()?.view != null && "Alexanderplatz" in texts() }
        // The message lists every text shown, so a failure reports what the sheet displayed
        // instead of the two expected strings.
        assertTrue(texts().toString(), "Alexanderplatz" in texts() && "4712" in texts())
        // Drains any remaining main-looper work before teardown.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
