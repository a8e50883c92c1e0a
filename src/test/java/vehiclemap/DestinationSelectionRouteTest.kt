/*
 * Starts MapActivity, stores its controller in opened inherited from StartedMapTest, then loads a
 * module into the running global context. That module answers reservation, location text, country
 * check and ride-done calls. StartRideUseCase, resolved from that context, runs with navigation
 * on. Once the looper drains, the NavHost's primary fragment must be DestinationSelectionFragment,
 * and sending it a Back event must bring back MapFragment. The existing instance factories are
 * captured before loading, so drop() can clear the singletons they hold.
 */
package vehiclemap

import android.Manifest
import android.os.Looper
import app.location.LocationTextSource
import app.rental.RideDoneCallback
import app.ride.api.DalriTecUseCase
import app.ride.start.StartRideUseCase
import app.ride2.StartRideParameters
import app.vehiclemap.VehicleRepository
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.shell.model.Vehicle
import destinationselection.DestinationSelectionFragment
import destinationselection.DestinationSelectionViewEvent
import io.reactivex.Single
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
import testing.StartedMapTest

/** A ride started with the in-app navigation: the map opens the destination selection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@OptIn(KoinInternalApi::class)
class DestinationSelectionRouteTest : StartedMapTest() {
    /**
     * Builds a proxy whose calls return answer(method name) and ignore the arguments. Some answers
     * below ignore the name too.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /** The app's definitions the test's stand-ins replace: stopKoin no longer reaches them, so a singleton they made
     * would stay in the module objects that the next test's container loads again. */
    private var replaced: List<InstanceFactory<*>> = emptyList()

    @After
    fun drop() = replaced.forEach { it.dropAll() }

    @Test
    fun aRideStartedWithNavigationOpensTheDestinationSelection() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The rider is near the vehicle, in a country the app serves.
        replaced = GlobalContext.get().instanceRegistry.instances.values.toList()
        // Loaded after the activity has started, replacing the app's definitions of these four
        // types.
        loadKoinModules(module {
            single<VehicleRepository> { answering { if (it == "reserveVehicle") Single.just(true) else null } }
            // Every method of this LocationTextSource answers "DE".
            single<LocationTextSource> { answering { Single.just("DE") } }
            single<DalriTecUseCase> { answering { if (it == "checkCountryAllowed") Single.just(true) else null } }
            // Every method of this callback answers Unit.
            single<RideDoneCallback> { answering { Unit } }
        })
        val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)

        // blockingAwait runs the start on the test thread and rethrows any error. The looper is
        // then drained so the navigation it triggered is applied.
        GlobalContext.get().get<StartRideUseCase>()
            .startRide(StartRideParameters(vehicle, withNavigation = true)).blockingAwait()
        shadowOf(Looper.getMainLooper()).idle()

        // The shown screen is the primary navigation fragment of the NavHost's child manager.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val shown = host.primaryNavigationFragment
        assertTrue(shown is DestinationSelectionFragment)

        // Its back goes through the router that the map binds: the map shows again.
        (shown as DestinationSelectionFragment).viewModel.sendEvent(DestinationSelectionViewEvent.Back)
        // Drains the looper so the back navigation completes before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.primaryNavigationFragment is MapFragment)
    }
}
