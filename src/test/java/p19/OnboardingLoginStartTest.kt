package p19

import android.os.Looper
import android.view.View
import android.view.ViewGroup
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

/** With Koin as KoinStarter starts it, onboarding opens on the login screen with its texts; the email button closes onboarding, the Google button opens Google's sign-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingLoginStartTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun openLogin(): Pair<OnboardingActivity, View> {
        KoinStarter.start(ctx)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return activity to (host.childFragmentManager.primaryNavigationFragment as LoginFragment).requireView()
    }

    private fun View.children() = (this as ViewGroup).let { v -> (0 until v.childCount).map { v.getChildAt(it) } }

    @Test
    fun onboardingOpensOnTheLoginScreenWithItsTexts() {
        val (activity, view) = openLogin()

        fun text(id: Int) = view.findViewById<TextView>(id).also { assertEquals(View.VISIBLE, it.visibility) }.text.toString()
        assertEquals(ctx.getString(R.string.login_title), text(R.id.title))
        assertEquals("Or use your phone number", text(R.id.termsLink))
        assertEquals("Read how we handle your data in our privacy policy.", text(R.id.privacyLink))
        assertEquals(ctx.getString(R.string.login_google), view.children().filterIsInstance<OctopusButtonPrimary>().single().text)
        val email = view.children().filterIsInstance<OctopusButtonSecondary>().last()
        assertEquals(ctx.getString(R.string.login_email), email.text)

        email.callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theGoogleButtonOpensGoogleSignIn() {
        val (activity, view) = openLogin()
        view.children().filterIsInstance<OctopusButtonPrimary>().single().callOnClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className
        )
    }
}
