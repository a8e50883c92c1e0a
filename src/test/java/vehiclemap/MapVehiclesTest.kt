/*
 * Opens the map activity against the server and feeds the map view's relays directly: a visible
 * region pushed into one relay plays the camera settling, and an id pushed into another plays a
 * marker tap. The view model's vehicles stream is replayed and kept connected, so each
 * blockingFirst reads the latest list at once. The first test checks that only the vehicle inside
 * the region is read and that selecting it fills the vehicle card and hides the map controls. The
 * second opens the filter sheet from the feature button, taps the scooter type and the apply
 * button through Compose semantics, and checks that only the bike remains.
 */
package vehiclemap

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.aldenor.shell.model.UserLocation
import org.junit.Assert.assertEquals
import testing.roots
import vehiclefilter.presentation.VehicleFilterBottomSheetFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The map reads the vehicles in the area on screen; a tap on one's marker shows it on the vehicle card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapVehiclesTest : StartedMapTest() {
    /**
     * Polls at most 100 times, about 5 s in 50 ms sleeps, and returns early once the condition
     * holds. On timeout it returns quietly, leaving the following assertion to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theVehiclesOnScreenAreReadAndATappedMarkerSelectsItsVehicle() {
        // v-near at 52.5201 falls inside the region sent below (52.518–52.522). v-far at 52.62 is
        // about 11 km further north, outside it.
        server.addVehicle("v-near", 1001, "escooter", 52.5201, 13.4051, 80)
        server.addVehicle("v-far", 1002, "escooter", 52.6200, 13.4050, 80)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        val binding = DataBindingUtil.getBinding<FragmentMapBinding>(map.requireView())!!
        val mapView = binding.mapView
        // replay(1).autoConnect() connects on the first subscriber and keeps the last list. The
        // subscribe() below opens that connection, so later blockingFirst calls return the latest
        // list immediately.
        val shown = map.viewModel.output.vehicles.replay(1).autoConnect()
        shown.subscribe()

        // The camera comes to rest over the rider's street (what the map view reports), about 500 m across.
        val target = LatLng(52.52, 13.405)
        val corner = { lat: Double, lng: Double -> LatLng(lat, lng) }
        // The corners go near-left, near-right, far-left, far-right, then the bounds. The box
        // spans 0.004 degrees of latitude, about 445 m, and 0.006 degrees of longitude, about 406
        // m at this latitude.
        mapView.getVisibleRegionRelay().accept(target to VisibleRegion(corner(52.518, 13.402), corner(52.518, 13.408),
            corner(52.522, 13.402), corner(52.522, 13.408), LatLngBounds(corner(52.518, 13.402), corner(52.522, 13.408))))
        // Waits until a list arrives, then requires exactly v-near's code 1001, so v-far must have
        // been left out.
        waitFor { shown.blockingFirst().isNotEmpty() }
        assertEquals(listOf(1001), shown.blockingFirst().map { it.code })

        // A tap on its marker (the map view reports its vehicle): the card takes it and the map's buttons give way to it.
        mapView.getSelectedVehicleIdRelay().accept("v-near")
        // Waits for the controls to hide, the last visible effect of the selection. After that,
        // the selected vehicle and the card can be checked.
        waitFor { binding.mapControls.rootLayout.visibility == View.GONE }
        // If nothing is selected the chain yields null, and the equality with 1001 fails.
        assertEquals(1001, activity.lazyViewModel.input.selectedVehicle.value?.toNullable()?.code)
        assertEquals(1001, binding.vehicleCardViewModel!!.vehicle?.code)
        assertEquals(View.GONE, binding.mapControls.rootLayout.visibility)
    }

    @Test
    fun theFilterSheetFromTheMapKeepsOnlyTheTickedTypesOnTheMap() {
        server.addVehicle("v-scooter", 2001, "escooter", 52.5201, 13.4051, 80)
        server.addVehicle("v-bike", 2002, "ebicycle", 52.5202, 13.4052, 80)
        // The zone, and so the sheet's types, is the one the rider stands in.
        val (map, binding) = openTheMap(UserLocation(52.52, 13.405))
        val activity = map.requireActivity()
        val shown = map.viewModel.output.vehicles.replay(1).autoConnect()
        shown.subscribe()
        val corner = { lat: Double, lng: Double -> LatLng(lat, lng) }
        binding.mapView.getVisibleRegionRelay().accept(LatLng(52.52, 13.405) to VisibleRegion(corner(52.518, 13.402),
            corner(52.518, 13.408), corner(52.522, 13.402), corner(52.522, 13.408), LatLngBounds(corner(52.518, 13.402), corner(52.522, 13.408))))
        // Waits until both vehicles are shown before filtering, so the later drop to one comes
        // from the filter alone.
        waitFor { shown.blockingFirst().size == 2 }

        binding.mapControls.featureButton.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        // Re-evaluated on every call, over the merged semantics of the filter sheet hosted in the
        // nav host's child manager. It is empty until the sheet is added.
        val texts = { host.fragments.filterIsInstance<VehicleFilterBottomSheetFragment>().flatMap { roots(it.requireView()) }
            .flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) } }
        // Invokes the first clickable node whose merged text matches, and throws if none matches.
        // It then drains the looper so the tap's effects run before the next step.
        val tap = { text: String ->
            texts().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                n.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Titles come from the app's string resources, so they match whatever locale the test runs
        // in.
        val scooters = activity.getString(R.string.scooterFilterTitle)
        waitFor { texts().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == scooters } } }
        // Tapping the scooter title takes scooters out of the selection. The apply tap after it
        // passes the choice back to the map.
        tap(scooters)
        tap(activity.getString(R.string.filterButton))

        waitFor { shown.blockingFirst().size == 1 }
        // Only the bike's code, 2002, may remain once the filter is applied.
        assertEquals(listOf(2002), shown.blockingFirst().map { it.code })
    }
}
