/*
 * Walks an account deletion from the started map. With the deletion feature flag on and a rider
 * signed in, it opens the drawer, then the account menu, then the settings list. It taps the
 * delete row, confirms its bottom sheet, opens the screen the app then starts and waits for the
 * scheduled title. Each screen is built from the intent the previous activity started and kept in
 * screens for teardown. Lookups walk the whole view tree for a shown TextView with the exact text.
 * They then climb to the nearest clickable ancestor, because the tap must reach the view that
 * handles clicks.
 */
package onboarding

import android.Manifest
import app.featureflags2.ViewIds
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.account.delete.AccountDeleteActivity
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.StartedMapTest
import testing.click
import testing.waitFor

/** From the map's drawer: account menu, settings, the delete row's sheet confirmed; the platform schedules it and the scheduled screen says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class AccountDeletionStartTest : StartedMapTest() {
    /**
     * Activities this test built; the map is kept in opened from StartedMapTest instead.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        screens.forEach { it.pause().stop().destroy() }
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Depth-first list of this view and all its descendants, each parent before its children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * The first shown TextView whose text equals text exactly, or null.
     */
    private fun View.withText(text: String): View? = all().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    private fun start(from: Activity): Activity {
        // nextStartedActivity consumes the intent, so each started screen is built once, with the
        // intent's own class and extras.
        val intent = shadowOf(from).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).also { screens += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * Polls every 100 ms for up to 10 s, idling the main looper each round; it does not assert, so
     * a timeout shows up as a failure in the step that follows.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theDeleteRowSchedulesTheDeletionAndTheScheduledScreenShows() {
        val app = RuntimeEnvironment.getApplication()
        // Location permissions are granted before the map is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // commit, unlike apply, writes synchronously, so the flag is stored before the map reads
        // it.
        app.getSharedPreferences("tier.shared.pref", Context.MODE_PRIVATE).edit().putBoolean("feature_flag.account_deletion", true).commit()
        // Signed in by phone: the platform stand-in holds that number's customer.
        FirebaseAuth.getInstance().signInWithCustomToken("+4915112345678")
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        map.openDrawer()
        waitFor(map, app.getString(R.string.drawer_account_subtitle))
        click(map, app.getString(R.string.drawer_account_subtitle))
        val account = start(map)
        var row = account.window.decorView.withText(app.getString(R.string.attention))!!
        // Climbs from the text to the first clickable ancestor; parent as View throws if none is
        // clickable.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val settings = start(account) as FragmentActivity

        val list = settings.window.decorView.all().first { it is RecyclerView } as RecyclerView
        // The settings list fills asynchronously; the wait ends once it holds at least one item.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Scrolls to the last item so the rows at the end, where the delete row is then looked
        // for, are laid out.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        row = list.withText(app.getString(R.string.delete_account_title))!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = settings.supportFragmentManager.findFragmentByTag("OctopusBottomSheet") as OctopusModalBottomSheet
        // Confirms through the sheet's primary button, found by id in the sheet's dialog.
        sheet.dialog!!.findViewById<OctopusButtonPrimary>(ViewIds.bottomPrimaryButton).callOnClick()
        // peekNextStartedActivity looks without consuming, leaving the intent for start to take.
        waitUntil { shadowOf(settings).peekNextStartedActivity() != null }

        val deletion = start(settings)
        assertEquals(AccountDeleteActivity::class.java, deletion.javaClass)
        waitUntil { deletion.window.decorView.withText(app.getString(R.string.account_deletion_scheduled_title)) != null }
        assertEquals(app.getString(R.string.account_deletion_scheduled_title), deletion.findViewById<TextView>(R.id.accountDeletionScheduledTitle).text.toString())
    }
}
