/*
 * Runs the in-ride destination search end to end on top of StartedMapTest's server and opened
 * controller. The test points the places URL at the server and seeds three places. It enables the
 * in-app navigation flag, grants location, and saves the rider's position. It then opens
 * MapActivity and starts a ride on a vehicle at that same position. After that it drives Compose
 * through semantics actions: it clicks the single clickable node under garteVan, types "alex" into
 * the first text field, checks the order of the results, and picks one. Because results and
 * navigation arrive off the main thread, idleUntil alternates real sleeps with advancing the
 * paused main looper.
 */
package appdata

import android.Manifest
import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.databinding.DataBindingUtil
import app.places.SelectedDestinationRepository
import app.rental.RideService
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import com.aldenor.torvoza.contract.SolteTecSelectedDestination.SelectedDestination
import datasource.FakeLocationDataSource
import destinationselection.DestinationSelectionFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest
import testing.click
import testing.nodes
import testing.roots
import testing.texts
import testing.waitFor

/** In a ride, the map's navigation entry opens the destination search: a typed query lists the places around the rider
 *  that the Places stand-in holds, nearest first, and the one picked becomes the destination at its position, shown on the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class PlacesSearchTest : StartedMapTest() {
    @After
    fun clear() {
        // Cleared after each test so a later test does not read this test's places URL.
        System.clearProperty("places.api.url")
    }

    /**
     * Polls for up to 10 seconds. Each round sleeps 20 ms of real time for background threads,
     * then runs 50 ms of main-looper time. It returns quietly on timeout, so the assertions that
     * follow are what report a failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun aPlaceFoundAndPickedBecomesTheDestination() {
        System.setProperty("places.api.url", server.baseUrl + "places")
        // The rider stands at 52.52, 13.40. Alexa is about 0.04 km north-south and 1.05 km
        // east-west away. Alexanderplatz (next line) is about 0.21 km and 0.89 km away, roughly
        // 0.92 km in all, so it is nearer and must be listed above Alexa.
        server.addPlace("p-alexa", "Alexa", "Grunerstraße 20, Berlin", 52.5196, 13.4155)
        server.addPlace("p-alex", "Alexanderplatz", "Berlin", 52.5219, 13.4132)
        // Thousands of kilometres from the rider. The test expects it absent even though its name
        // matches "alex".
        server.addPlace("p-far", "Alexandria", "Egypt", 31.2, 29.92)
        val app = RuntimeEnvironment.getApplication()
        // commit writes at once, so the flag is stored before MapActivity is built and reads it.
        app.getSharedPreferences("tier.shared.pref", Context.MODE_PRIVATE).edit().putBoolean("feature_flag.in_app_navigation", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val koin = GlobalContext.get()
        (koin.get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        // The controller goes into the base class's opened field.
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        // The map fragment's binding, taken from the current primary fragment of the navigation
        // host.
        val binding = DataBindingUtil.getBinding<FragmentMapBinding>(host.primaryNavigationFragment!!.requireView())!!
        // The vehicle and a card are put on the server before startRide, which blockingAwait waits
        // for.
        server.addVehicle("vehicle-4712", 4712, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        koin.get<RideService>().startRide(Vehicle("vehicle-4712", 80, 52.52, 13.40, 4712, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4712", 20000.0), null).blockingAwait()

        // Flattens a semantics tree depth-first, each node before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // A lambda, so each call re-reads the tree: clickable nodes appear only after Compose has
        // laid out the ride content.
        val entry = { roots(binding.garteVan).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        idleUntil { entry().isNotEmpty() }
        // single() fails unless exactly one clickable node exists. Invoking its OnClick action
        // stands in for the tap.
        entry().single().config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { (host.primaryNavigationFragment as? DestinationSelectionFragment)?.view != null }
        // The first node that accepts SetText is taken as the search field. Setting "alex" enters
        // the query.
        nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("alex"))

        // Once "Alexa" is shown, the results have arrived.
        waitFor(activity, "Alexa")
        val shown = texts(activity)
        // indexOf gives -1 when the text is absent, so this checks both that Alexanderplatz is
        // shown and that it comes before Alexa.
        assertTrue(shown.toString(), shown.indexOf("Alexanderplatz") in 0 until shown.indexOf("Alexa"))
        assertFalse(shown.toString(), "Alexandria" in shown)
        click(activity, "Alexanderplatz")
        val selected = koin.get<SelectedDestinationRepository>()
        // Waits until all three hold together: the pick is stored, the map is back on top, and it
        // shows the name.
        idleUntil { selected.hasSelectedDestination() && host.primaryNavigationFragment is MapFragment && "Alexanderplatz" in texts(activity) }
        // The stored destination's location equals the coordinates seeded for Alexanderplatz.
        assertEquals(Location(52.5219, 13.4132), (selected.observe().blockingFirst() as SelectedDestination).location)
        assertTrue(host.primaryNavigationFragment is MapFragment)
        assertTrue(texts(activity).toString(), "Alexanderplatz" in texts(activity))
        // Drains the main-thread work still queued before teardown.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
