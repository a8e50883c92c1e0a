/*
 * Runs the free swap ride onboarding activity on the app's own Koin start-up, replacing only the
 * location source. The platform server is shared by the whole class, and its base URL is published
 * through PlatformServer.BASE_URL_PROPERTY before any test runs. The test seeds a swap host and
 * launches the activity with navigation args. It then clicks through the buttons, letting the main
 * looper and background replies settle with idle and waitFor between steps.
 */
package helpandsafety

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.aldenor.app.R
import com.aldenor.app.dto.BatterySwapIncentive
import com.aldenor.app.model.Vehicle
import com.aldenor.app.ui.batteryswap.onboarding.SwapOnboardingActivity
import com.aldenor.app.ui.map.freeswapride.intro.FreeSwapRideOnBoardingActivity
import com.aldenor.app.ui.map.freeswapride.intro.FreeSwapRideOnBoardingActivityArgs
import com.aldenor.shell.model.UserLocation
import io.reactivex.Observable
import io.reactivex.Single
import location2.LocationDataSource
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.BatterySwapStandIn
import standin.platform.PlatformServer

/**
 * The free swap ride onboarding as the map opens it (the app's Koin, the platform stand-in): the intro shows the
 * swap's incentive, "how it works" opens the swap onboarding on its how-to pages, start reads the swap spot and
 * opens the swap ride's how-to with the vehicle's start-ride steps; closing it hands the map a cancelled result.
 */
@RunWith(RobolectricTestRunner::class)
class FreeSwapRideOnboardingTest {
    companion object {
        /**
         * One server for all tests of the class, created in up and stopped in down.
         */
        private lateinit var server: PlatformServer

        @JvmStatic @BeforeClass fun up() {
            server = PlatformServer.start()
            System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        }

        @JvmStatic @AfterClass fun down() = server.stop()
    }

    /**
     * Each test starts the app's Koin itself, so it must be stopped after every test for the next
     * start to succeed.
     */
    @After fun stop() = stopKoin()

    /**
     * Runs every task queued on the paused main looper, including those posted by clicks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 20 seconds, draining the main looper and sleeping 20 ms per round so replies
     * from other threads can be posted and run. It returns silently on timeout, leaving the
     * assertion after it to report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theIntroShowsTheIncentiveAndLeadsToTheSwapRidesHowTo() {
        // The swap spot the platform keeps.
        server.batterySwap.addHost(BatterySwapStandIn.Host("h1", "Kiosk", 52.5, 13.4, "Street 1", 3))
        val application = RuntimeEnvironment.getApplication()
        // The app's real Koin set-up; the module loaded next replaces its location source, which
        // is why allowOverride is true.
        app.di13.KoinStarter.start(application)
        GlobalContext.get().loadModules(listOf(module {
            single<LocationDataSource> { object : LocationDataSource {
                /**
                 * Always reports the same fixed position; requestLocation reuses it and
                 * observeLocation emits it once and completes.
                 */
                override fun getCurrentLocation(): Single<UserLocation> = Single.just(UserLocation(52.52, 13.40))
                override fun requestLocation(): Single<UserLocation> = getCurrentLocation()
                override fun observeLocation(): Observable<UserLocation> = getCurrentLocation().toObservable()
            } }
        }), allowOverride = true)
        val vehicle = Vehicle("v1", 20, 52.52, 13.40, 1234, true, Vehicle.IotVendor.OKAI, "BERLIN",
            Vehicle.Type.SCOOTER, true, false, false, "")
        // The host id "h1" matches the host seeded above, so the start step can find it on the
        // server.
        val args = FreeSwapRideOnBoardingActivityArgs("h1", arrayOf(BatterySwapIncentive("Free minutes", 10, 7)), vehicle)
        val intent = Intent(application, FreeSwapRideOnBoardingActivity::class.java).putExtras(args.toBundle())
        // setup drives the activity through create, start and resume; idle then runs the work
        // posted meanwhile.
        val activity = Robolectric.buildActivity(FreeSwapRideOnBoardingActivity::class.java, intent).setup().get()
        idle()

        // The expected text is the string resource formatted with the incentive's three values in
        // constructor order.
        assertEquals(application.getString(R.string.free_swap_ride_incentive, "Free minutes", 10, 7),
            activity.findViewById<TextView>(R.id.incentiveText).text.toString())
        activity.findViewById<Button>(R.id.howItWorksButton).performClick()
        // nextStartedActivity hands back the intent the click started; the extra must be true, and
        // since false is the default when absent, a missing extra also fails.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SwapOnboardingActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("shouldNavigateToOnboarding", false))

        // Start reads the swap spot of the platform, then opens the swap ride's how-to.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        activity.findViewById<Button>(R.id.startButton).performClick()
        // The navigation follows the server's reply, so a single idle may not be enough; waitFor
        // keeps draining the looper until it lands.
        waitFor { navHost.navController.currentDestination?.id == R.id.freeSwapRideHowToRideFragment }
        // Repeats the condition so that a waitFor timeout surfaces as a failure here.
        assertEquals(R.id.freeSwapRideHowToRideFragment, navHost.navController.currentDestination?.id)
        val pager = activity.findViewById<ViewPager>(R.id.how_to_view_pager)
        // The adapter may be unset or empty at first; an unset adapter counts as 0 pages.
        waitFor { (pager.adapter?.count ?: 0) > 0 }
        assertTrue(pager.adapter!!.count > 0)

        // Cancelling the how-to must finish the activity with RESULT_CANCELED, which is the result
        // the map receives.
        activity.findViewById<Button>(R.id.how_to_cancel).performClick()
        idle()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
