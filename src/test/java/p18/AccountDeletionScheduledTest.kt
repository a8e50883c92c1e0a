package p18

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldenor.account.delete.AccountDeleteActivity
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import java.time.Duration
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** After the settings schedule the deletion, the account deletion screen opened with that type says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class AccountDeletionScheduledTest {
    private var controller: ActivityController<AccountDeleteActivity>? = null

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        stopKoin()
    }

    @Test
    fun theScheduledScreenShows() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountDeleteActivity::class.java)
            .putExtra(AccountDeleteActivity.SCREEN_TYPE, 0)
        val activity = Robolectric.buildActivity(AccountDeleteActivity::class.java, intent).setup().also { controller = it }.get()
        shadowOf(Looper.getMainLooper()).idle()

        val ok = activity.findViewById<View>(R.id.accountDeletionScheduledOk)
        assertTrue(ok.isShown)
        assertEquals(
            activity.getString(R.string.account_deletion_scheduled_title),
            activity.findViewById<TextView>(R.id.accountDeletionScheduledTitle).text.toString()
        )
    }
}
