/*
 * Hosts CheckInboxFragment in a bare FragmentActivity, with an address passed through its
 * generated navigation args. It checks that the description contains that address and that the
 * open-mail button starts a main intent in the e-mail app category. A PlatformServer is started
 * for each test instance and its URL is published as a system property; @After stops Koin and the
 * server.
 */
package onboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.checkinbox.CheckInboxFragment
import com.aldenor.app.ui.checkinbox.CheckInboxFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer

/** The check-inbox screen after an e-mail change (no screen in the build opens it: hosted with its argument): the address shown, Open mail starts the mail app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class CheckInboxScreenTest {
    /**
     * Runs at construction, so each test gets its own server and the property is set before any
     * activity the test builds.
     */
    private val server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun showsTheAddressAndOpensTheMailApp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CheckInboxFragment().apply { arguments = CheckInboxFragmentArgs("rider@example.com").toBundle() }
        // commitNow attaches the fragment synchronously, so requireView works at once;
        // android.R.id.content is the activity's root container.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(fragment.requireView().findViewById<TextView>(R.id.description).text.contains("rider@example.com"))
        fragment.requireView().findViewById<View>(R.id.open_mail_button).callOnClick()
        // Only the action and the category are checked, not which app would take the intent.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, mail.action)
        assertTrue(mail.hasCategory(Intent.CATEGORY_APP_EMAIL))
    }
}
