/*
 * Robolectric tests for LinkZalvoNoCardActivity and the phone-number step's view model, using the
 * app's own Koin modules started by KoinStarter. System properties point the platform and transit
 * API URLs at a per-test PlatformServer. start sets these properties before Koin starts. stop
 * destroys any opened screen, drains the main looper, then stops Koin and the server. Screen text
 * comes from walking the window's views down to Compose roots and collecting each semantics node's
 * Text. idleUntil alternates looper time with real sleeps so that work on other threads can also
 * progress.
 */
package payment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di13.KoinStarter
import app.validation.SnackbarError
import app.zalvono.usecase.SaveZalvoNoValidationErrorUseCase
import com.aldenor.payment.zalvono.LinkZalvoNoCardActivity
import com.elterix.transit.rta.context.TransitContentProvider
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import transitcard.AndroidKeyStoreStandIn
import requestphonenumberstate.TorvaDorState
import standin.platform.PlatformServer
import torvador.TorvaDorScreenViewModel

/** Linking a transit card: the screen the payment mapper opens, its steps' view models as KoinStarter's modules bind them. */
@RunWith(RobolectricTestRunner::class)
class ZalvoNoLinkScreenTest {
    /**
     * A new server for each test instance, stopped in stop.
     */
    private val server = PlatformServer.start()
    /**
     * Set only by a test that opens the screen; otherwise it stays null and stop skips the screen
     * teardown.
     */
    private var screen: ActivityController<LinkZalvoNoCardActivity>? = null

    @Before
    fun start() {
        // Set before Koin starts, so anything that reads them while the modules are built sees
        // this test's server.
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        System.setProperty("transit.api.url", server.baseUrl + "gts")
        // Clears any container an earlier test left started; a failure while stopping is ignored.
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        // As transitcard.ZalvaNorScreenTest: the screen goes with its snackbar timer, and its last work runs before the next test.
        screen?.pause()?.stop()?.destroy()
        // Runs tasks queued by the destroy while Koin and the server still exist.
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        server.stop()
    }

    /**
     * Collects Compose hosts depth-first. Once a view is a ViewRootForTest, its children are not
     * searched further.
     */
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun texts(activity: LinkZalvoNoCardActivity): List<String> {
        // Pre-order list of a node and all its descendants.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Measuring and laying out first makes the semantics reflect the latest composition. The
        // unmerged tree lists merged children's texts separately, and nodes without Text add
        // nothing.
        return roots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    private fun idleUntil(done: () -> Boolean) {
        // A 10-second deadline. On timeout the loop returns without failing, and the caller's
        // assertions report the result.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass advances the paused looper clock by 20 ms to run due tasks, then sleeps so
            // background threads can progress. The final idle drains whatever is left.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theLinkScreenOpensOnThePhoneNumberStepWithTheDefaultDialCode() {
        // Android creates the transit SDK's provider from the manifest; the SDK's key store is the tests' stand-in.
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(TransitContentProvider::class.java)
        // The controller is stored before setup, so stop can destroy it even if setup or an
        // assertion throws.
        val activity = Robolectric.buildActivity(LinkZalvoNoCardActivity::class.java).also { screen = it }.setup().get()

        // The texts are read again after the wait, and the full list goes into each assertion
        // message.
        idleUntil { "+49" in texts(activity) }
        val shown = texts(activity)
        assertTrue(shown.toString(), "Your phone number" in shown)
        assertTrue(shown.toString(), "+49" in shown)
    }

    @Test
    fun anErrorSavedByAnotherStepShowsUnderThePhoneNumberAndTurnsSubmitOff() {
        val koin = GlobalContext.get()
        val phoneStep = koin.get<TorvaDorScreenViewModel>()
        var last: TorvaDorState? = null
        // Keeps only the latest emitted state.
        phoneStep.stateStream.subscribe { last = it }
        phoneStep.navigateBack()
        // Submit starts enabled, so the final assertion shows that the saved error turned it off.
        phoneStep.setSubmitEnabled(true)
        shadowOf(Looper.getMainLooper()).idle()

        // The save runs on the main dispatcher, which Robolectric drives through the main looper
        // that idleUntil advances.
        CoroutineScope(Dispatchers.Main).launch {
            koin.get<SaveZalvoNoValidationErrorUseCase>()
                .saveValidationError(SnackbarError("Number not known", SnackbarError.DisplayType.INLINE))
        }
        // Waits until some emitted state carries a phone error.
        idleUntil { last?.phoneError != null }

        assertEquals("Number not known", last!!.phoneError)
        assertFalse(last!!.isSubmitEnabled)
    }
}
