package p16

import android.Manifest
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.model.Zone
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.view.TierMapView
import com.aldenor.shell.model.UserLocation
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.jakewharton.rxrelay2.BehaviorRelay
import datasource.FakeLocationDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The zones of the city under the camera reach the map view, with whether the rider's city is restricted (what its layers draw from). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapCityZonesTest : StartedMapTest() {
    @Test
    fun theCitysZonesReachTheMapView() {
        // The location picked by hand stands for the device's, which the fused provider never gives here.
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        val mapView = DataBindingUtil.getBinding<FragmentMapBinding>(map.requireView())!!.mapView

        val corner = { lat: Double, lng: Double -> LatLng(lat, lng) }
        mapView.getVisibleRegionRelay().accept(LatLng(52.52, 13.405) to VisibleRegion(corner(52.518, 13.402),
            corner(52.518, 13.408), corner(52.522, 13.402), corner(52.522, 13.408), LatLngBounds(corner(52.518, 13.402), corner(52.522, 13.408))))
        // What the map view holds for its layers (drawn once Google Maps is ready, which it never is here).
        fun held(name: String) = (TierMapView::class.java.getDeclaredField(name).apply { isAccessible = true }
            .get(mapView) as BehaviorRelay<*>).value
        repeat(100) {
            if (held("cityZonesRelay") == null || held("restrictedCityRelay") == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        }

        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("city-business"), (held("cityZonesRelay") as List<Zone>).map { it.id })
        assertEquals(false, held("restrictedCityRelay"))
    }
}
