/*
 * Opens the map at a saved fake location, starts a ride through `RideService`, and then pushes
 * zone states straight into the `RouteStateHolder` stream. A state outside the business area must
 * add a `ZoneWarningFragment` with the out-of-business title. A default `LocationState` afterwards
 * must remove that same fragment.
 */
package parking

import android.Manifest
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.rental.RideService
import app.ui2.LottieButtonBinding
import app.zone.onboarding.ZoneWarningFragment
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import datasource.FakeLocationDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parkingzone.LocationState
import ride.map.RouteStateHolder
import testing.StartedMapTest

/** The map in a ride: leaving the business area shows the zone warning sheet; back inside, it closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapZoneWarningTest : StartedMapTest() {
    private fun idleUntil(done: () -> Boolean) {
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds. It
        // never fails by itself.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    @Test
    fun leavingTheBusinessAreaInARideShowsTheWarningSheet() {
        val app = RuntimeEnvironment.getApplication()
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        val vehicle = Vehicle("vehicle-4711", 80, 52.52, 13.40, 4711, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4711", 20000.0)
        server.addVehicle("vehicle-4711", 4711, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        // Blocks until the ride has started, so the zone states below arrive during a ride.
        GlobalContext.get().get<RideService>().startRide(vehicle, null).blockingAwait()
        val zones = GlobalContext.get().get<RouteStateHolder>().states()

        // Pushed straight into the stream, bypassing any real location calculation.
        zones.accept(LocationState(isOutsideBusinessZone = true))
        idleUntil { map.childFragmentManager.fragments.any { it is ZoneWarningFragment } }
        // `single` throws unless exactly one warning sheet was added.
        val sheet = map.childFragmentManager.fragments.single { it is ZoneWarningFragment }
        val binding = DataBindingUtil.getBinding<LottieButtonBinding>(sheet.requireView())!!
        assertEquals(app.getString(R.string.zoneWarningOutOfBusinessTitle), binding.titleText.text.toString())

        // A default state carries no outside-zone flag, which must close the sheet.
        zones.accept(LocationState())
        // The same sheet instance is checked, so a fresh sheet added in its place would not pass.
        idleUntil { !sheet.isAdded }
        assertFalse(sheet.isAdded)
    }
}
