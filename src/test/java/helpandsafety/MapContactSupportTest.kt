/*
 * Builds on StartedMapTest and uses its server to set the support numbers and its opened field to
 * hold the map's controller. The test grants location, saves a Berlin fix in the fake location
 * source, opens the drawer and clicks Help. It then builds the help activity from the recorded
 * intent, finds the support row by its text, and presses call. The dial intent is polled for,
 * because the number arrives asynchronously.
 */
package helpandsafety

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.renmetor.presentation.help.RenmeTorActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.renmetor.presentation.help.RenmeTorFragment
import contact.support.ContactSupportFragment
import databinding.FragmentContactSupportBinding
import com.aldenor.shell.model.UserLocation
import datasource.FakeLocationDataSource
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest
import testing.click

/**
 * The map drawer's Help item opens the help and safety home; its support row opens contact support, whose call button
 * dials the number the configuration names for the rider's country.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapContactSupportTest : StartedMapTest() {
    /**
     * Flattens a view tree depth first, with each parent before its children and the receiver
     * included.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun theDrawersHelpOpensHelpWhoseSupportRowDialsSupport() {
        // Both a DE and a Default number exist. The saved Berlin location is expected to select
        // the DE one.
        server.setSupportNumber("DE", "+49 30 111 222")
        server.setSupportNumber("Default", "+49 30 999")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        (GlobalContext.get().get<fakelocationapi.FakeLocationDataSource>() as FakeLocationDataSource).save(UserLocation(52.52, 13.405))
        val map = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        map.openDrawer()
        shadowOf(Looper.getMainLooper()).idle()
        click(map, app.getString(R.string.drawer_help))

        val started = shadowOf(map).nextStartedActivity
        assertEquals(RenmeTorActivity::class.java.name, started.component!!.className)
        // Robolectric does not launch started activities, so the help activity is built here from
        // the recorded intent.
        val help = Robolectric.buildActivity(RenmeTorActivity::class.java, started).setup()
        val activity = help.get() as FragmentActivity
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<RenmeTorFragment>().single()
        assertEquals(app.getString(R.string.help_and_safety), home.requireView().findViewById<TextView>(R.id.title).text.toString())
        // The first view in the list whose text equals support_text.
        var row = home.requireView().findViewById<RecyclerView>(R.id.list).all().first { it is TextView && it.text.toString() == app.getString(R.string.support_text) }
        // Climbs to the nearest clickable ancestor, which holds the row's click listener. If no
        // ancestor is clickable, the cast fails once the parent is not a View.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val contact = activity.supportFragmentManager.fragments.filterIsInstance<ContactSupportFragment>().single()
        DataBindingUtil.getBinding<FragmentContactSupportBinding>(contact.requireView())!!.callButton.performClick()
        // Polls for up to 10 s with 100 ms sleeps. peekNextStartedActivity does not consume the
        // intent, so nextStartedActivity below still returns it.
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }

        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:+49 30 111 222"), dial.data)
        // Tears the help activity down, then idles so that work posted during teardown runs inside
        // this test.
        help.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
