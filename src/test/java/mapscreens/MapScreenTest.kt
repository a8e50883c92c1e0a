package mapscreens

import android.Manifest
import testing.StartedMapTest
import android.os.Looper
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.view.TierMapView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The map screen: MapActivity opens its graph on the map fragment, which shows the map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapScreenTest : StartedMapTest() {
    @Test
    fun theMapActivityShowsTheMap() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment
        assertTrue(map is MapFragment)
        assertNotNull(map!!.requireView().findViewById<TierMapView>(R.id.mapView))
    }
}
