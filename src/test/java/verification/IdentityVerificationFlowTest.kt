/*
 * Drives the licence screen's consent through to the SDK's ident activity and back under
 * Robolectric, against a PlatformServer started once for the class whose base URL is set as a
 * system property before any activity is built. Robolectric only records the intents an activity
 * starts, so the test reads the ident intent off the licence screen and builds that activity
 * itself, keeping both controllers for teardown. Each step that posts work is followed by idling
 * the main looper, and waitFor polls where the work also needs real time to pass.
 */
package verification

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.driverslicense.DriversLicenseActivity
import de.valvidex.core.ui.IDnowActivity
import de.valvidex.core.ui.main.CancelDialogFragment
import de.valvidex.core.ui.main.ResultFragment
import de.valvidex.render.IdRes
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.platform.PlatformServer
import java.time.Duration

/**
 * The licence screen's consent starts the identity verification: the SDK's ident screen opens on the ident the platform
 * gave, the user ends it, the ident screen shows how it ended and its close hands the end back: the licence screen closes
 * unverified.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class IdentityVerificationFlowTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Every controller built in a test, so stop can tear down the ones the test left alive.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // Runs what the teardown queued on the main looper while Koin is still started.
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    /**
     * Polls condition up to 100 times, sleeping 100 ms and idling the main looper between tries,
     * so about 10 s at most; it returns quietly on timeout and leaves the failure to the caller's
     * assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theConsentRunsTheIdentAndItsEndClosesTheLicenceScreenUnverified() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        val licence = Robolectric.buildActivity(DriversLicenseActivity::class.java).setup().also { controllers += it }.get()
        licence.findViewById<View>(R.id.retryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        licence.findViewById<View>(R.id.acceptButton).performClick()

        var opened: android.content.Intent? = null
        waitFor {
            // nextStartedActivity removes each intent it returns, so intents for other activities
            // are dropped, and the elvis keeps the first match without polling again.
            opened = opened ?: shadowOf(licence).nextStartedActivity?.takeIf { it.component?.className == IDnowActivity::class.java.name }
            opened != null
        }
        assertNotNull(opened)

        val ident = Robolectric.buildActivity(IDnowActivity::class.java, opened).setup().also { controllers += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        ident.findViewById<View>(IdRes.close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cancel = CancelDialogFragment.find(ident)
        assertNotNull(cancel)
        cancel!!.requireView().findViewById<View>(IdRes.cancelConfirmButton).performClick()
        // Advances the looper clock by one second so tasks that the confirm click delayed also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val result = ResultFragment.find(ident)
        assertNotNull(result)
        assertEquals("USER_CANCELLATION", result!!.requireView().findViewById<TextView>(IdRes.resultMessage).text.toString())
        result.requireView().findViewById<View>(IdRes.resultButton).performClick()
        // A single idle may not be enough for the licence screen to finish, so waitFor keeps
        // idling and sleeping until it does.
        waitFor { licence.isFinishing }

        assertTrue(ident.isFinishing)
        assertTrue(licence.isFinishing)
        // Anything but RESULT_OK counts as unverified here.
        assertNotEquals(Activity.RESULT_OK, shadowOf(licence).resultCode)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
