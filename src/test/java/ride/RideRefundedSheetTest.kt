/*
 * Starts a Koin container with rideModule, an IdlingResourceManager, and a Logger and an
 * ErrorLogger that discard every call. It then shows RideRefundedBottomSheetFragment on a bare
 * FragmentActivity under Robolectric. The test reads the sheet's Compose content through its
 * semantics tree and clicks the call-to-action, expecting the sheet to be removed. The container
 * is started for each test instance and stopped in stop(), so each test gets a fresh one.
 */
package ride

import analytics4.ErrorLogger
import analytics4.Logger
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.idling.IdlingResourceManager
import com.aldenor.app.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ride.refunded.ui.RideRefundedBottomSheetFragment
import ride.rideModule
import testing.Screens

/** The sheet shown when a ride was refunded, its view model from rideModule: its button closes it. */
@RunWith(RobolectricTestRunner::class)
class RideRefundedSheetTest {
    /**
     * Koin starts in init, which runs when the test instance is built and before any test method.
     * The global context must be stopped in stop(), or the next instance's startKoin would find
     * one already running.
     */
    init {
        startKoin {
            modules(rideModule, module {
                single { IdlingResourceManager() }
                // Both loggers bind to objects whose methods do nothing, so anything the sheet
                // logs has no effect on the test.
                single<Logger> { object : Logger {
                    override fun info(message: String) {}
                    override fun error(error: Throwable) {}
                    override fun warn(message: String) {}
                } }
                single<ErrorLogger> { object : ErrorLogger {
                    override fun logError(message: String, throwable: Throwable?) {}
                } }
            })
        }
    }

    private val screens = Screens()

    @After
    fun stop() {
        // The screens are closed first; the global container is then stopped so that the next
        // test's init can start a new one.
        screens.close()
        stopKoin()
    }

    @Test
    fun theButtonClosesTheSheet() {
        val activity = screens.open(FragmentActivity::class.java).setup().get()
        val sheet = RideRefundedBottomSheetFragment()
        sheet.show(activity.supportFragmentManager, "refunded")
        // show() commits its transaction asynchronously. Idling the main looper runs it, and
        // without that step isAdded would still be false.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)

        // The fragment's view is a ComposeView whose first child is the composition root. Casting
        // it to ViewRootForTest exposes its semanticsOwner for reading the tree.
        val root = (sheet.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        // Flattens the tree depth-first. A root with children A and B, where A has child C, gives
        // [root, A, C, B].
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        val texts = all(root.semanticsOwner.rootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        assertTrue(texts.any { it.text == activity.getString(R.string.rideRefundedTitle) })
        // The button is the first node that both carries the ctaLabel text and has an OnClick
        // action. first() throws NoSuchElementException if no node matches.
        val button = all(root.semanticsOwner.rootSemanticsNode).first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == activity.getString(R.string.ctaLabel) } == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // Invoking the semantics action replaces a real touch. The idle that follows runs the
        // dismissal before isAdded is checked.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(sheet.isAdded)
    }
}
