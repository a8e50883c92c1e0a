/*
 * Runs the battery swap onboarding with only batteryModule in Koin, so the activity's view models
 * come from that module. The first test walks from the introduction through three how-to pages and
 * finishes on the last tap. The second moves one page on, recreates the activity, and checks that
 * the next tap still reaches the third page. Each test starts Koin itself, and stop() clears it
 * afterwards.
 */
package helpandsafety

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import battery.batteryModule
import com.aldenor.app.R
import com.aldenor.app.ui.batteryswap.onboarding.SwapOnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The battery swap onboarding with the view models of batteryModule: the introduction's "how it works"
 * opens the how-to pages, each "next" shows the following page, and the last page's button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class SwapOnboardingTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Runs every task posted to the paused main looper up to the current looper time, so a click's
     * posted work completes before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun introLeadsThroughTheHowToPagesToTheEnd() {
        // Only batteryModule is loaded, so any other dependency the screen asked for would fail to
        // resolve.
        startKoin { androidContext(app); modules(batteryModule) }
        val activity = Robolectric.buildActivity(SwapOnboardingActivity::class.java, Intent(app, SwapOnboardingActivity::class.java))
            .setup().get()
        activity.findViewById<Button>(R.id.howItWorksButton).performClick()
        idle()

        // Both lambdas look their view up by id on every call, so each assertion reads what is
        // currently on screen.
        val title = { activity.findViewById<TextView>(R.id.swap_onboarding_title).text.toString() }
        val next = { activity.findViewById<Button>(R.id.nextButton) }
        assertEquals(app.getString(R.string.swap_onboarding_find_host_title), title())
        next().performClick()
        idle()
        assertEquals(app.getString(R.string.swap_onboarding_scan_pod_title), title())
        next().performClick()
        idle()
        assertEquals(app.getString(R.string.swap_onboarding_exchange_title), title())
        // On the last page the next button carries the call-to-action label, and tapping it
        // finishes the screen instead of advancing.
        assertEquals(app.getString(R.string.swap_onboarding_cta), next().text.toString())
        next().performClick()
        // Checked right after the click without idling, so the finish happens within the click
        // itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePagesGoOnAfterTheScreenIsRecreatedOnAPageWithAnAnimation() {
        startKoin { androidContext(app); modules(batteryModule) }
        val controller = Robolectric.buildActivity(SwapOnboardingActivity::class.java, Intent(app, SwapOnboardingActivity::class.java))
            .setup()
        controller.get().findViewById<Button>(R.id.howItWorksButton).performClick()
        idle()
        controller.get().findViewById<Button>(R.id.nextButton).performClick()
        idle()

        // recreate() destroys the activity and builds a new one from its saved state, as on a
        // configuration change; the page reached so far must survive this.
        controller.recreate()
        idle()
        // controller.get() now returns the new instance, so the button is looked up again; one
        // more tap from the second page must land on the third.
        controller.get().findViewById<Button>(R.id.nextButton).performClick()
        idle()
        assertEquals(app.getString(R.string.swap_onboarding_exchange_title),
            controller.get().findViewById<TextView>(R.id.swap_onboarding_title).text.toString())
    }
}
