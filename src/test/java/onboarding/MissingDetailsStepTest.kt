/*
 * Resolves MissingPersonalDetailsScreen from the Koin that the TierApplication config starts. It
 * renders the screen's Content in a ComposeView set on a plain ComponentActivity, then polls the
 * merged semantics tree until the missingDetailsCta text shows. The platform server starts, and
 * its base URL is published as a system property, when the test instance is built, before the
 * screen is resolved. stop destroys the activity, gives the looper time, then stops Koin and the
 * server.
 */
package onboarding

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import missingdetails.screen.MissingPersonalDetailsScreen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.platform.PlatformServer
import java.time.Duration

/**
 * The missing personal details step from the started Application's Koin: a loader until the header's illustration
 * has loaded (a state after the first frame, so the clock moves on), then its button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MissingDetailsStepTest {
    /**
     * Set at construction so the property is in place before the test resolves anything that reads
     * it.
     */
    private val server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
    private val ctx = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    @After
    fun stop() {
        activity.pause().stop().destroy()
        // Gives 100 ms of main-looper time to work posted by the teardown before Koin is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        stopKoin()
        server.stop()
    }

    @Test
    fun showsItsButtonOnceTheIllustrationHasLoaded() {
        val screen = GlobalContext.get().get<MissingPersonalDetailsScreen>()
        activity.setup()
        val view = ComposeView(activity.get()).apply { setContent { screen.Content() } }
        activity.get().setContentView(view)
        // Child 0 of the ComposeView is taken as its compose root; texts lists the text of every
        // merged semantics node.
        fun texts() = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // Up to 40 rounds, each skipped once the button text is present, of 50 ms looper time plus
        // 20 ms real sleep. That is at most 2000 ms of looper time and 800 ms of wall time.
        repeat(40) {
            if (ctx.getString(R.string.missingDetailsCta) !in texts()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        }
        // The message lists every text seen, so a failure shows what the screen did render.
        assertTrue(texts().toString(), ctx.getString(R.string.missingDetailsCta) in texts())
    }
}
