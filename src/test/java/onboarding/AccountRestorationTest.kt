/*
 * Drives AccountDeleteActivity under Robolectric with SCREEN_TYPE 1. It checks the restoration
 * title and message, taps the keep button, then waits until onboarding is queued as the next
 * started activity with isNavigationRoot set. The controller is kept in a field so that @After can
 * tear the activity down, run pending main-looper work and stop the global Koin context before the
 * next test.
 */
package onboarding

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.aldenor.account.delete.AccountDeleteActivity
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.legacy.ui.onboarding.OnboardingActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A rider signing in with a scheduled deletion gets the restoration screen; keeping the deletion signs out and starts onboarding anew. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class AccountRestorationTest {
    /**
     * Nullable, so the teardown's safe-call chain does nothing when setup failed before the
     * controller was assigned.
     */
    private var controller: ActivityController<AccountDeleteActivity>? = null

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        // Idling after destroy runs work that the lifecycle posted, and does it before stopKoin,
        // so those callbacks still find the Koin context.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        stopKoin()
    }

    @Test
    fun theRestorationScreenShowsAndKeepingTheDeletionReturnsToOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, AccountDeleteActivity::class.java).putExtra(AccountDeleteActivity.SCREEN_TYPE, 1)
        // setup() takes the activity through create, start, resume and visible; also() stores the
        // controller before get() so teardown can reach it.
        val activity = Robolectric.buildActivity(AccountDeleteActivity::class.java, intent).setup().also { controller = it }.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.restore_account_title), activity.findViewById<TextView>(R.id.accountDeletionUnscheduledTitle).text.toString())
        // The expected message is the format filled with an empty argument, which is what this
        // screen shows here.
        assertEquals(app.getString(R.string.restore_account_message, ""), activity.findViewById<TextView>(R.id.accountDeletionUnscheduledMessage).text.toString())

        activity.findViewById<TextView>(R.id.accountDeletionUnscheduledKeep).performClick()
        // The sign-out completes off the main thread; its result comes back through the main looper.
        repeat(50) {
            // Polls up to 50 times, 100 ms apart (about 5 s of real time), idling the main looper
            // each round; once an activity is queued the remaining rounds do nothing.
            if (shadowOf(app).peekNextStartedActivity() == null) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        // Unlike the peek in the loop, nextStartedActivity takes the intent off the queue.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        // Read with a default of false, so a missing extra fails the check.
        assertEquals(true, next.getBooleanExtra("isNavigationRoot", false))
    }
}
