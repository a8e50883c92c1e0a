/*
 * Starts the app's full Koin graph through KoinStarter, with the base URL property pointed at a
 * local PlatformServer. It then shows a message through the bound SnackbarPresenter on an
 * OnboardingActivity and reads the message text back from the decor view.
 */
package foundations

import android.os.Looper
import android.widget.TextView
import app.di13.KoinStarter
import app.featureflags2.ViewIds
import app.onboarding.usecase.SnackbarPresenter
import com.aldenor.app.R
import com.aldenor.legacy.ui.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.platform.PlatformServer

/** The sign-up screens' message bar, as onboardingModule binds it, shows its text over the screen on display. */
@RunWith(RobolectricTestRunner::class)
class SignUpSnackbarTest {
    private val server = PlatformServer.start()

    @Before
    fun start() {
        // The property is set before KoinStarter.start, so anything built at start reads this
        // server's URL.
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        // Clears a Koin context that an earlier test may have left running; runCatching swallows
        // the error when none is running.
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theMessageIsShownOverTheLoginScreen() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        GlobalContext.get().get<SnackbarPresenter>().showMessage(R.string.account_verification_successful, activity)

        // The text is looked up from the window's decor view, because the bar is added over the
        // screen's content.
        val text = activity.window.decorView.findViewById<TextView>(ViewIds.SNACKBAR_TEXT)
        assertEquals(activity.getString(R.string.account_verification_successful), text.text.toString())
    }
}
