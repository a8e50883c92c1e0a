/*
 * Walks the map drawer to the account menu and then to the privacy settings, and checks that a
 * product-updates consent switched off is saved. Each later screen is built by start from the
 * intent the previous screen launched, and is kept in screens so close can tear it down. Views are
 * found by walking the whole view tree and matching exact text, and row takes a label's parent as
 * its row. The save happens on another thread, so the test polls PermissionRepository before
 * reopening the settings.
 */
package appdata

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import app.permission.PermissionRepository
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.StartedMapTest
import testing.click
import testing.waitFor

/** From the map's drawer, the account menu's settings row opens the privacy settings; a consent switched off is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class PrivacyConsentTest : StartedMapTest() {
    /**
     * Every activity start() builds; close pauses, stops and destroys them in the order they were
     * opened.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        // Firebase is signed out afterwards so the next test starts signed out.
        screens.forEach { it.pause().stop().destroy() }
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * A view followed by all its descendants, depth-first. A view that is not a ViewGroup yields
     * only itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Takes the first TextView whose text equals the given string exactly and returns its parent
     * as the row. It throws when no such text is found.
     */
    private fun View.row(text: String): View = all().first { it is TextView && it.text.toString() == text }.parent as View

    /**
     * Consumes the next intent recorded as started by from, builds the activity class it names
     * with that intent, and idles the main looper. It fails if from started nothing.
     */
    private fun start(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).also { screens += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * Polls for up to 10 seconds, sleeping 100 ms and then idling the main looper, until the
     * product-updates label appears. It then returns the only SwitchCompat in that label's row;
     * single throws if there are none or several.
     */
    private fun updatesSwitch(settings: Activity): SwitchCompat {
        val end = System.currentTimeMillis() + 10_000
        while (settings.window.decorView.all().none { it is TextView && it.text.toString() == settings.getString(R.string.product_updates_opt_in) } && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return settings.window.decorView.row(settings.getString(R.string.product_updates_opt_in)).all().single { it is SwitchCompat } as SwitchCompat
    }

    @Test
    fun theSettingsRowOpensTheConsentsAndASwitchedOffConsentIsKept() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Signed in before the map opens, so the drawer shows the account entry.
        FirebaseAuth.getInstance().signInWithCustomToken("rider-1")
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        map.openDrawer()
        // Waits for the subtitle to be drawn before clicking it.
        waitFor(map, app.getString(R.string.drawer_account_subtitle))
        click(map, app.getString(R.string.drawer_account_subtitle))

        // The account screen opened by that click.
        val account = start(map)
        // The account menu's settings row (the entry the signed-in rider sees) opens the privacy settings.
        account.window.decorView.row(app.getString(R.string.attention)).performClick()
        val settings = start(account)
        // No choice stored yet: product updates count as accepted; the rider switches them off.
        val updates = updatesSwitch(settings)
        assertTrue(updates.isChecked)
        // The click turns the switch from checked to off.
        updates.performClick()

        // The choice is saved (the settings store answers on another thread): the settings opened again show it.
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds, checking every 100 ms, until the stored state shows product
        // updates off.
        while (GlobalContext.get().get<PermissionRepository>().permissionState().blockingGet().productUpdates && System.currentTimeMillis() < end) Thread.sleep(100)
        // Re-sending the settings intent records a new start, so start(settings) builds a fresh
        // screen that reads the stored choice.
        settings.startActivity(settings.intent)
        assertEquals(false, updatesSwitch(start(settings)).isChecked)
    }
}
