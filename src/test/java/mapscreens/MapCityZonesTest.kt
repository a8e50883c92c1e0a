package mapscreens

import android.os.Looper
import com.aldenor.app.TierApplication
import com.aldenor.app.model.Zone
import com.aldenor.app.ui.map.view.TierMapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.jakewharton.rxrelay2.BehaviorRelay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The zones of the city under the camera reach the map view, with whether the rider's city is restricted (what its layers draw from). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapCityZonesTest : StartedMapTest() {
    @Test
    fun theCitysZonesReachTheMapView() {
        val mapView = openTheMap().second.mapView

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
