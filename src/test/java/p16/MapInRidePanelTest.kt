package p16

import android.Manifest
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.rental.RideService
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.databinding.FragmentMapBinding
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.map.MapFragment
import com.aldenor.app.ui.map.gallaro.endRideConfirmation.EndRideConfirmationFragment
import com.aldenor.app.ui.map.gallaro.pauseRideConfirmation.PauseRideConfirmationFragment
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.Vehicle
import datasource.FakeLocationDataSource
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

/** The map in a ride shows its in-ride panel: end opens the end ride sheet, pause the pause sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapInRidePanelTest : StartedMapTest() {
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    @Test
    fun theInRidePanelOpensTheEndAndPauseSheets() {
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.40))
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as MapFragment
        val binding = DataBindingUtil.getBinding<FragmentMapBinding>(map.requireView())!!
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.inRidePanel.isShown)

        val vehicle = Vehicle("vehicle-4712", 80, 52.52, 13.40, 4712, true, Vehicle.IotVendor.OKAI, "zone-1",
            Vehicle.Type.SCOOTER, 0, false, false, "4712", 20000.0)
        GlobalContext.get().get<RideService>().startRide(vehicle, null).blockingAwait()
        idleUntil { binding.inRidePanel.isShown }

        binding.endRideButton.performClick()
        idleUntil { map.childFragmentManager.findFragmentByTag("end_ride_confirmation") != null }
        assertTrue(map.childFragmentManager.findFragmentByTag("end_ride_confirmation") is EndRideConfirmationFragment)

        binding.pauseRideButton.performClick()
        idleUntil { map.childFragmentManager.findFragmentByTag("pause_ride_confirmation") != null }
        val pause = map.childFragmentManager.findFragmentByTag("pause_ride_confirmation") as PauseRideConfirmationFragment
        assertEquals(false, pause.requireArguments().getBoolean("is_ride_paused"))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
