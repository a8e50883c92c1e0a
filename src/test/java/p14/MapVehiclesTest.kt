package p14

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
import org.junit.Assert.assertEquals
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
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theVehiclesOnScreenAreReadAndATappedMarkerSelectsItsVehicle() {
        server.addVehicle("v-near", 1001, "escooter", 52.5201, 13.4051, 80)
        server.addVehicle("v-far", 1002, "escooter", 52.6200, 13.4050, 80)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        val binding = DataBindingUtil.getBinding<FragmentMapBinding>(map.requireView())!!
        val mapView = binding.mapView
        val shown = map.viewModel.output.vehicles.replay(1).autoConnect()
        shown.subscribe()

        // The camera comes to rest over the rider's street (what the map view reports), about 500 m across.
        val target = LatLng(52.52, 13.405)
        val corner = { lat: Double, lng: Double -> LatLng(lat, lng) }
        mapView.getVisibleRegionRelay().accept(target to VisibleRegion(corner(52.518, 13.402), corner(52.518, 13.408),
            corner(52.522, 13.402), corner(52.522, 13.408), LatLngBounds(corner(52.518, 13.402), corner(52.522, 13.408))))
        waitFor { shown.blockingFirst().isNotEmpty() }
        assertEquals(listOf(1001), shown.blockingFirst().map { it.code })

        // A tap on its marker (the map view reports its vehicle): the card takes it and the map's buttons give way to it.
        mapView.getSelectedVehicleIdRelay().accept("v-near")
        waitFor { binding.mapControls.rootLayout.visibility == View.GONE }
        assertEquals(1001, activity.lazyViewModel.input.selectedVehicle.value?.toNullable()?.code)
        assertEquals(1001, binding.vehicleCardViewModel!!.vehicle?.code)
        assertEquals(View.GONE, binding.mapControls.rootLayout.visibility)
    }
}
