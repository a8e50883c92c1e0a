package helpandsafety

import android.os.Looper
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.dto.BatterySwapIncentive
import com.aldenor.app.ui.map.freeswapride.intro.FreeSwapRideOnBoardingActivity
import com.aldenor.app.ui.map.gallaro.endRideConfirmation.EndRideConfirmationFragment
import com.aldenor.app.ui.navigation.AppNavigationEvent
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parking.StartedMapEndRide
import standin.platform.BatterySwapStandIn

/**
 * The free swap ride from the started map: the map's free swap onboarding (its own route, which no file sends: README,
 * free swap ride onboarding) hands its start back to the vehicle card, which starts the swap ride on the platform; the map shows the ride,
 * reads it as a swap ride, and its end button ends the swap ride.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapFreeSwapRideTest : StartedMapEndRide() {
    private fun platformStatus(path: String) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).responseCode

    @Test
    fun theOnboardingsStartStartsTheSwapRideAndTheMapsEndEndsIt() {
        // The device's fix, which the swap spot's read and the ride's start take, and a swap spot a few minutes' ride away.
        deviceAt(52.52, 13.40, 10f)
        server.batterySwap.addHost(BatterySwapStandIn.Host("h1", "Kiosk", 52.53, 13.41, "Street 1", 3))
        val (map, binding) = openTheCard("v-swap")
        val card = binding.vehicleCardViewModel!!
        card.navigator.onNext(AppNavigationEvent.OpenFreeSwapRideOnboarding("h1", listOf(BatterySwapIncentive("Free minutes", 10, 7)), card.vehicle!!))
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(map.requireActivity()).nextStartedActivityForResult
        val onboarding = open(FreeSwapRideOnBoardingActivity::class.java, asked.intent).setup().get()

        // Start reads the spot and opens the swap ride's guide, whose last step starts the ride.
        onboarding.findViewById<Button>(R.id.startButton).performClick()
        val navHost = onboarding.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        waitOnMain { navHost.navController.currentDestination?.id == R.id.freeSwapRideHowToRideFragment }
        val pager = onboarding.findViewById<ViewPager>(R.id.how_to_view_pager)
        waitOnMain { (pager.adapter?.count ?: 0) > 0 }
        repeat(pager.adapter!!.count) {
            onboarding.findViewById<Button>(R.id.how_to_cta_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(onboarding.isFinishing)
        shadowOf(map.requireActivity()).receiveResult(asked.intent, shadowOf(onboarding).resultCode, shadowOf(onboarding).resultIntent)

        // The platform runs the free swap ride; the map shows it and reads it as a swap ride.
        waitOnMain { binding.inRidePanel.isShown && binding.gallaRoVehicleViewModel!!.isInSwapRide }
        assertTrue(binding.inRidePanel.isShown)
        assertTrue(binding.gallaRoVehicleViewModel!!.isInSwapRide)
        assertEquals(200, platformStatus("v1/user-battery-swap/swap-rental/current"))

        binding.endRideButton.performClick()
        waitOnMain { map.childFragmentManager.findFragmentByTag("end_ride_confirmation")?.view != null }
        val sheet = map.childFragmentManager.findFragmentByTag("end_ride_confirmation") as EndRideConfirmationFragment
        sheet.requireView().findViewById<Button>(R.id.endRideConfirmButton).performClick()
        waitOnMain { !binding.inRidePanel.isShown }

        assertFalse(binding.inRidePanel.isShown)
        assertEquals(404, platformStatus("v1/user-battery-swap/swap-rental/current"))
        assertEquals(404, platformStatus("v1/rental/current"))
    }
}
