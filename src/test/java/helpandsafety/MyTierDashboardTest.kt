/*
 * Runs the dashboard and its settings under Robolectric against one PlatformServer started for the
 * whole class, whose address goes out through a system property. openDashboard is the shared
 * entry: it starts the splash, stores a paired vehicle, marks the dashboard seen, navigates to the
 * two-button splash and builds DashboardActivity from the intent that splash started. openSettings
 * goes on from there through the drawer. Each controller is kept in opened and torn down newest
 * first, and the scooter in range and Koin are reset after each test, since both outlive it.
 */
package helpandsafety

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.ImageButton
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.ui.binding5.ControlPanelBinding
import app.ui.binding5.DashboardBinding
import app.ui.binding5.DeviceInfoBinding
import app.ui.binding5.NavDrawerLayoutBinding
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.splash.SplashActivity
import com.aldenor.app.ui.splash.SplashFragmentDirections
import com.aldenor.mytier.ui.dashboard.DashboardActivity
import com.aldenor.mytier.ui.dashboard.DashboardFragment
import com.aldenor.mytier.ui.settings.SettingsFragment
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowAlertDialog
import standin.platform.PlatformServer
import scooter.ble.ScooterBleManager
import storage2.DashboardPrefs
import storage2.VehiclePrefs

/**
 * The my-tier splash of a vehicle already synced opens the dashboard, which shows the vehicle's
 * controls; its drawer's unpair, confirmed, forgets the vehicle and goes back to the splash; its
 * settings show the vehicle's password and open the password change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MyTierDashboardTest {

    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Set once, before any test runs, so every screen the tests build sees the same base
            // URL.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // Reversed so the dashboard is destroyed before the splash that started it.
        opened.reversed().forEach { it.pause().stop().destroy() }
        // The password change's button is a Compose view: settle its dispatcher once it is gone.
        shadowOf(Looper.getMainLooper()).idle()
        // scooterInRange is static, so it is cleared here or the next test would start with the
        // scooter the password test set; Koin is stopped so the next test's application can start
        // its own.
        ScooterBleManager.scooterInRange = null
        stopKoin()
    }

    private fun openDashboard(): DashboardActivity {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(app, SplashActivity::class.java).putExtra("twoButtonsEnabled", true)
        ).setup().also { opened += it }
        shadowOf(Looper.getMainLooper()).idle()
        // Stored after the splash has settled and before the two-button splash is reached; with
        // the dashboard marked seen that splash opens the dashboard, where MyTierSplashTest,
        // without the mark, stays on the progress.
        GlobalContext.get().get<VehiclePrefs>().saveVehicle("00:11:22:33:44:55", "000000").blockingAwait()
        GlobalContext.get().get<DashboardPrefs>().setDashboardSeen().blockingAwait()

        val host = splash.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(SplashFragmentDirections.actionToSplashTwoButtons().setTwoButtonsEnabled(true))
        shadowOf(Looper.getMainLooper()).idle()

        // Reads started intents until the queue returns null; single fails if no intent, or more
        // than one, names DashboardActivity.
        val next = generateSequence { shadowOf(splash.get()).nextStartedActivity }
            .single { it.component?.className == DashboardActivity::class.java.name }
        assertTrue(splash.get().isFinishing)
        // Built from the intent the splash started, so it gets that intent's extras; idled so the
        // first bindings and the drawer are in place.
        return Robolectric.buildActivity(DashboardActivity::class.java, next).setup().also { opened += it }.get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun theSplashOpensTheDashboardWithTheVehicleControls() {
        val dashboard = openDashboard()
        val host = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as DashboardFragment
        val binding = DataBindingUtil.getBinding<DashboardBinding>(fragment.requireView())!!
        // Flushes pending data binding so the text views hold the view model's current values.
        binding.executePendingBindings()

        // No scooter is set in range in this test, so the battery reads disconnected and unlock
        // stays disabled.
        assertEquals(dashboard.getString(R.string.dashboard_disconnected), binding.batteryText.text.toString())
        assertFalse(fragment.requireView().findViewById<ImageButton>(R.id.unlock_btn).isEnabled)
    }

    @Test
    fun theMenuButtonOpensTheDrawerAndItsSettingsRowTheSettings() {
        val dashboard = openDashboard()
        val host = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as DashboardFragment
        val drawer = DataBindingUtil.getBinding<NavDrawerLayoutBinding>(dashboard.findViewById(R.id.drawer_layout))!!

        DataBindingUtil.getBinding<DashboardBinding>(fragment.requireView())!!.settingsButton.performClick()
        // One second of looper time lets the drawer's open animation run; computeScroll then moves
        // the layout to where its drag helper has got, which isDrawerVisible reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.drawerLayout.computeScroll()
        assertTrue(drawer.drawerLayout.isDrawerVisible(GravityCompat.START))

        drawer.settingsItem.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Settings is a destination in the same nav host, so the dashboard stays open.
        assertFalse(dashboard.isFinishing)
        assertEquals(R.id.settingsFragment, host.navController.currentDestination?.id)
    }

    /**
     * Opens the dashboard and taps the drawer's settings row; the host is returned with the
     * binding because the later checks read its current destination.
     */
    private fun openSettings(): Pair<NavHostFragment, DeviceInfoBinding> {
        val dashboard = openDashboard()
        val host = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        DataBindingUtil.getBinding<NavDrawerLayoutBinding>(dashboard.findViewById(R.id.drawer_layout))!!
            .settingsItem.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        return host to DataBindingUtil.getBinding<DeviceInfoBinding>(settings.requireView())!!
    }

    @Test
    fun theSettingsShowThePasswordAndOpenThePasswordChange() {
        val (host, settings) = openSettings()
        // Tapping the value shows the stored password, the one openDashboard saved.
        settings.valueText.performClick()
        settings.executePendingBindings()
        assertEquals("000000", settings.detailText.text.toString())
        assertEquals(View.VISIBLE, settings.detailText.visibility)

        // The title opens a dialog whose neutral button leads to the password change.
        settings.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.changePasswordFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun thePasswordChangeTakesTwoEqualValidPasswordsAndStoresTheOneTheVehicleTook() {
        val (host, settings) = openSettings()
        settings.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = DataBindingUtil.getBinding<ControlPanelBinding>(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!

        // With different values the error title shows and submit stays disabled; once the
        // confirmation matches, the title goes INVISIBLE and submit is enabled.
        form.passwordInput.setText("new_1")
        form.confirmPasswordInput.setText("new_2")
        form.executePendingBindings()
        assertEquals(View.VISIBLE, form.titleText.visibility)
        assertFalse(form.submitButton.isEnabled)
        form.confirmPasswordInput.setText("new_1")
        form.executePendingBindings()
        assertEquals(View.INVISIBLE, form.titleText.visibility)
        assertTrue(form.submitButton.isEnabled)

        // The scooter at the saved address with the saved password, so the change is made against
        // the paired vehicle; idled so the screen sees it in range before submit.
        ScooterBleManager.scooterInRange = ScooterBleManager.Scooter("00:11:22:33:44:55", "000000")
        shadowOf(Looper.getMainLooper()).idle()
        form.submitButton.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        val done = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(host.getString(R.string.passwordChangedTitle), shadowOf(done).title.toString())
        // Confirming the success dialog goes back to settings, and the stored password is now the
        // new one.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settingsFragment, host.navController.currentDestination?.id)
        assertEquals("new_1", GlobalContext.get().get<VehiclePrefs>().getVehicle().blockingGet()!!.password)
    }

    @Test
    fun aConfirmedUnpairForgetsTheVehicleAndGoesBackToTheSplash() {
        val dashboard = openDashboard()
        val drawer = DataBindingUtil.getBinding<NavDrawerLayoutBinding>(dashboard.findViewById(R.id.drawer_layout))!!
        drawer.executePendingBindings()
        assertEquals(dashboard.getString(R.string.UNPAIR_TITLE), drawer.unpairItem.titleView.text.toString())

        drawer.unpairItem.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The stored vehicle is gone, the splash is started by class name, and the dashboard
        // finishes.
        assertNull(GlobalContext.get().get<VehiclePrefs>().getVehicle().blockingGet())
        assertEquals(
            "com.aldenor.app.ui.splash.SplashActivity",
            shadowOf(dashboard).nextStartedActivity.component?.className
        )
        assertTrue(dashboard.isFinishing)
    }
}
