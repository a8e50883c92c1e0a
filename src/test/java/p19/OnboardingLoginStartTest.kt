package p19

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di13.KoinStarter
import com.aldenor.app.R
import com.aldenor.legacy.ui.onboarding.OnboardingActivity
import com.aldenor.legacy.ui.onboarding.login.LoginFragment
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.PlatformServer

/** With Koin as KoinStarter starts it, onboarding opens on the login screen with its texts; the email button closes onboarding. */
@RunWith(RobolectricTestRunner::class)
class OnboardingLoginStartTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun onboardingOpensOnTheLoginScreenWithItsTexts() {
        KoinStarter.start(ctx)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val login = host.childFragmentManager.primaryNavigationFragment as LoginFragment
        val view = login.requireView()

        fun text(id: Int) = view.findViewById<TextView>(id).also { assertEquals(View.VISIBLE, it.visibility) }.text.toString()
        assertEquals(ctx.getString(R.string.login_title), text(R.id.title))
        assertEquals("Or use your phone number", text(R.id.termsLink))
        assertEquals("Read how we handle your data in our privacy policy.", text(R.id.privacyLink))
        val google = (0 until (view as android.view.ViewGroup).childCount).map { view.getChildAt(it) }
        assertEquals(ctx.getString(R.string.login_google), (google.first { it is OctopusButtonPrimary } as OctopusButtonPrimary).text)
        val email = google.filterIsInstance<OctopusButtonSecondary>().last()
        assertEquals(ctx.getString(R.string.login_email), email.text)

        email.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
