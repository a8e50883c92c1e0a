/*
 * Drives the account menu's rows from the started map's drawer, for a rider registered through
 * CustomerUseCase and given a card on the local server. accountMenu sets feature flags, signs in,
 * accepts terms, creates the customer and adds a card. It then opens the map and taps the drawer's
 * account header. From there, tap, next and waitUntil walk from screen to screen. next drains
 * every activity the app has started until one of the wanted class turns up, because the map may
 * start others meanwhile. waitUntil fails the test after 10 s. Teardown signs out and clears
 * ScooterBleManager's static scooter so it cannot carry over into the next test.
 */
package onboarding

import accountsettings.AccountSettingsFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.customer.CustomerUseCase
import app.ui.binding5.DashboardBinding
import app.ui.binding5.InputBinding
import app.ui.binding5.ProgressBinding
import androidx.databinding.DataBindingUtil
import com.aldenor.app.R
import com.aldenor.accountandsettings.presentation.AccountAndSettingsActivity
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.splash.SplashActivity
import com.aldenor.app.ui.verifyemail.VerifyEmailFragment
import com.aldenor.mytier.ui.dashboard.DashboardActivity
import com.aldenor.mytier.ui.pairing.PairingActivity
import com.aldenor.mytier.ui.pairing.passwordinput.PasswordInputFragment
import com.aldenor.mytier.ui.splash.SplashFragment
import com.aldenor.profile.ProfileActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scooter.ble.ScooterBleManager
import storage2.VehiclePrefs
import testing.StartedMapTest
import testing.click
import testing.waitFor

/**
 * The account menu's rows from the started map's drawer, for a registered rider with a card: my tier opens the my-tier
 * splash (with no paired vehicle, the pairing and then the dashboard), account info and requests the account details with the rider's data, whose e-mail row opens the e-mail change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class AccountMenuRowsTest : StartedMapTest() {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        ScooterBleManager.scooterInRange = null
    }

    /**
     * Depth-first list of this view and all its descendants, each parent before its children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * True if any shown TextView on the screen has exactly this text.
     */
    private fun Activity.shows(text: String) = window.decorView.all().any { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * Polls every 100 ms for up to 10 s, idling the main looper each round, then asserts the
     * condition, so a timeout fails here.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    private fun tap(screen: Activity, text: String) {
        waitUntil { screen.shows(text) }
        // Clicks the nearest clickable ancestor of the first shown TextView with the text, then
        // idles so the click's navigation runs.
        var row = screen.window.decorView.all().first { it is TextView && it.isShown && it.text.toString() == text }
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next screen of the given type that the app starts (the map may start others meanwhile), opened. */
    private fun <T : FragmentActivity> next(type: Class<T>): T {
        var intent: Intent? = null
        waitUntil {
            // Takes started intents one by one until one names the wanted class or none are left;
            // others are dropped, and the ?: keeps a match found in an earlier round.
            intent = intent ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        // open comes from StartedMapTest; the idle after setup lets the screen's first posted work
        // run.
        return open(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Signed in by phone, terms accepted, personal details and a card on file: the drawer's account header opens the menu. */
    private fun accountMenu(vararg flags: String): AccountAndSettingsActivity {
        // Each flag is written as the boolean feature_flag.<name> and committed synchronously
        // before the map starts; with no flags, nothing but the commit happens.
        val prefs = app.getSharedPreferences("tier.shared.pref", Context.MODE_PRIVATE).edit()
        flags.forEach { prefs.putBoolean("feature_flag.$it", true) }
        prefs.commit()
        // Signs in with a phone-number token, then registers the rider through the app's own
        // CustomerUseCase, blocking on each call so the server holds the customer before any
        // screen loads.
        FirebaseAuth.getInstance().signInWithCustomToken("+4915112345670")
        val customers = GlobalContext.get().get<CustomerUseCase>()
        customers.acceptTerms("en", true).blockingGet()
        customers.createCustomer("Ada", "Rider", "ada@example.com", "+4915112345670", "en").blockingGet()
        server.paymentMethods.addCard("Visa", "visa")
        openTheMap()
        // openTheMap keeps the map's controller in opened.
        val map = opened!!.get()
        map.openDrawer()
        waitFor(map, app.getString(R.string.drawer_account_subtitle))
        click(map, app.getString(R.string.drawer_account_subtitle))
        return next(AccountAndSettingsActivity::class.java)
    }

    private fun assertRiderShown(screen: Activity) {
        // Waits for the full name, then expects the e-mail and the phone to be shown as well.
        waitUntil { screen.shows("Ada Rider") }
        assertTrue(screen.shows("ada@example.com") && screen.shows("+4915112345670"))
    }

    @Test
    fun myTierOpensTheMyTierSplash() {
        // A vehicle saved before the menu opens, so the my-tier splash finds a paired one.
        GlobalContext.get().get<VehiclePrefs>().saveVehicle("00:11:22:33:44:55", "000000").blockingAwait()
        val account = accountMenu("my_tier")
        tap(account, app.getString(R.string.rentSmallSelf))

        val splash = next(SplashActivity::class.java)
        val host = splash.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val myTier = host.childFragmentManager.primaryNavigationFragment as SplashFragment
        // The paired vehicle is being synced, its progress shown.
        val progress = DataBindingUtil.getBinding<ProgressBinding>(myTier.requireView())!!.apply { executePendingBindings() }
        assertEquals(View.VISIBLE, progress.progressBar.visibility)
    }

    @Test
    fun myTierWithNoPairedVehiclePairsTheScooterInRangeAndOpensItsDashboard() {
        // The static scooter the BLE manager reports in range, with battery 80; signOut clears it.
        ScooterBleManager.scooterInRange = ScooterBleManager.Scooter("00:11:22:33:44:55", "000000", battery = 80)
        val account = accountMenu("my_tier")
        tap(account, app.getString(R.string.rentSmallSelf))
        // The my-tier splash finds no paired vehicle and opens the pairing, whose scan finds the scooter.
        next(SplashActivity::class.java)
        val host = next(PairingActivity::class.java).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Waits until the pairing has moved on to the password input.
        waitUntil { host.childFragmentManager.primaryNavigationFragment is PasswordInputFragment }
        val form = DataBindingUtil.getBinding<InputBinding>(host.childFragmentManager.primaryNavigationFragment!!.requireView())!!

        // Enters the same password the in-range scooter was given, and idles so the form's binding
        // sees it before submit.
        form.inputField.setText("000000")
        shadowOf(Looper.getMainLooper()).idle()
        form.submitButton.callOnClick()
        val dashboard = next(DashboardActivity::class.java).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val vehicle = DataBindingUtil.getBinding<DashboardBinding>(dashboard.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        // Linked, with the battery level the scooter answered.
        waitUntil {
            // Bindings are applied on every poll, since the dashboard's texts change as the
            // scooter answers.
            vehicle.executePendingBindings()
            vehicle.batteryText.text.toString() == app.getString(R.string.dashboard_connected) && vehicle.subtitleText.text.toString() == "80"
        }
        // The pairing must have saved the entered password with the vehicle in VehiclePrefs.
        assertEquals("000000", GlobalContext.get().get<VehiclePrefs>().getVehicle().blockingGet()!!.password)
    }

    @Test
    fun accountInfoOpensTheDetailsWhoseEmailRowOpensTheEmailChange() {
        val account = accountMenu()
        tap(account, app.getString(R.string.accountInfo))

        // Account info navigates inside the same activity, so the details fragment is looked up in
        // its own NavHostFragment rather than through next.
        val host = account.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is AccountSettingsFragment)
        assertRiderShown(account)
        // Signed in by phone, the e-mail is not verified yet: its row asks for attention and opens the e-mail change.
        tap(account, app.getString(R.string.emailUnverified))
        val change = host.childFragmentManager.primaryNavigationFragment as VerifyEmailFragment
        // The e-mail change form is prefilled with the customer's e-mail.
        assertEquals("ada@example.com", change.requireView().findViewById<EditText>(R.id.email).text.toString())
    }

    @Test
    fun requestsOpensTheProfileWithTheDetails() {
        val account = accountMenu()
        tap(account, app.getString(R.string.requests))

        // Requests starts a separate ProfileActivity, which must show the same rider details.
        val profile = next(ProfileActivity::class.java)
        assertRiderShown(profile)
    }
}
