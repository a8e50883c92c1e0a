/*
 * Builds SplashActivity with the two-button extra and stores a paired vehicle once the first
 * screen has settled. It then navigates the nav host to the two-button splash and checks its
 * progress bar. A PlatformServer runs for the whole class, its base URL handed over through a
 * system property, and Koin is stopped after each test so the next application can start it again.
 */
package helpandsafety

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding5.ProgressBinding
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.splash.SplashActivity
import com.aldenor.app.ui.splash.SplashFragmentDirections
import com.aldenor.mytier.ui.splash.SplashFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer
import storage2.VehiclePrefs

/**
 * The registration's my-tier destination is the splash activity; its graph's two-button splash is
 * the my-tier splash, which syncs a paired vehicle not yet seen on the dashboard with its progress shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MyTierSplashTest {

    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Null until the test builds the splash, so teardown skips a controller that was never made.
     */
    private var opened: ActivityController<SplashActivity>? = null

    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        stopKoin()
    }

    @Test
    fun theMyTierSplashSyncsThePairedVehicle() {
        val app = RuntimeEnvironment.getApplication()
        opened = Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(app, SplashActivity::class.java).putExtra("twoButtonsEnabled", true)
        ).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Unlike MyTierDashboardTest, the dashboard is not marked seen, so the vehicle is one the
        // splash still syncs.
        GlobalContext.get().get<VehiclePrefs>().saveVehicle("00:11:22:33:44:55", "000000").blockingAwait()

        val host = opened!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(SplashFragmentDirections.actionToSplashTwoButtons().setTwoButtonsEnabled(true))
        shadowOf(Looper.getMainLooper()).idle()

        // The primary navigation fragment is the SplashFragment the two-button action leads to.
        val myTier = host.childFragmentManager.primaryNavigationFragment as SplashFragment
        val binding = DataBindingUtil.getBinding<ProgressBinding>(myTier.requireView())!!
        // Flushes pending bindings so the progress bar's visibility is current.
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
    }
}
