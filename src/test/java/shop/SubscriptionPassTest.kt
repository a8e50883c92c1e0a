/*
 * Drives the wallet's subscription screens through the real `TierApplication` and `WalletActivity`
 * under Robolectric. One platform server runs for the whole class, and its base URL is published
 * as the system property named by `BASE_URL_PROPERTY`. Tests run in name order because the server
 * keeps the cancelled subscription, so the cancelling test must come last. The helpers collect
 * Compose semantics nodes from the activity window and from any dialog fragment's window. They
 * poll for a text by advancing the main looper and click by invoking a node's OnClick action.
 * After each test, Koin is stopped and the choreographer reset.
 */
package shop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.alvara.AlvaRaFragment
import app.talnotix.SubCanceledResultFragment
import app.resources.ResourceIds
import com.aldenor.app.TierApplication
import com.aldenor.wallet.WalletActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.platform.PlatformServer
import java.time.Duration

/** The wallet's sub pass: the overview's subscription card opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the stand-in keeps the cancelled subscription: the cancel last
class SubscriptionPassTest {
    companion object {
        /**
         * Set in `startServer` before any test runs.
         */
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The property is set before any activity is built, so it is in place when the
            // application starts.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Koin is stopped so the next test starts from a clean Koin context. Resetting the
     * choreographer undoes the pause set by the cancelling test.
     */
    @After
    fun stop() {
        stopKoin()
        ShadowChoreographer.reset()
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The nodes of the activity's window and of the sheets shown over it. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: WalletActivity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // A dialog fragment draws in its own window, outside the activity's decor view, so those
        // windows are added; a fragment without a dialog or window adds none.
        val windows = listOf(activity.window.decorView) + activity.supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
        return windows.flatMap(::roots).onEach { it.measureAndLayoutForTest() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(activity: WalletActivity) =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Polls for up to 10 seconds of wall-clock time, advancing the looper by 20 ms each round. The
     * final assertion prints every text found if the wanted one never appears.
     */
    private fun waitFor(activity: WalletActivity, text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (text !in texts(activity) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(texts(activity).toString(), text in texts(activity))
    }

    /** Clicks the nearest clickable node around the text: the node itself, else the closest button beside it. */
    private fun click(activity: WalletActivity, text: String) {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        fun clickable(node: SemanticsNode) = node.config.getOrNull(SemanticsActions.OnClick) != null
        // `first` throws if no node shows exactly this text.
        val node = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Walks from the text node up through its ancestors and takes the first that is clickable
        // itself or has a clickable descendant (the first one in pre-order). For a label inside a
        // clickable card, the card is found one step up. `firstNotNullOf` throws if no ancestor
        // qualifies.
        generateSequence(node) { it.parent }.firstNotNullOf { around -> if (clickable(around)) around else all(around).firstOrNull(::clickable) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Runs what the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSubscriptionCardOpensItsDetailWithItsPriceAndCancelButton() {
        // The subscription exists on the server before the wallet first loads.
        server.subscribe("monthly-pass")
        val controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        val activity = controller.get()
        // The overview's subscription card opens its detail.
        val card = activity.getString(app.resources.R.string.wallet_subscription_title)
        waitFor(activity, card)
        click(activity, card)
        // The subscription card replaces the container's content with `AlvaRaFragment`.
        assertTrue(activity.supportFragmentManager.findFragmentById(com.aldenor.app.R.id.wallet_fragment_container) is AlvaRaFragment)
        val cancelSubscription = activity.getString(ResourceIds.cancelSubscription)
        waitFor(activity, cancelSubscription)
        // The detail must show the monthly price somewhere among its texts.
        assertTrue(texts(activity).toString(), texts(activity).any { "€29.99" in it })

        // Takes the activity through pause, stop and destroy, then runs what that posted, before
        // Koin is stopped.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withItsSheetTheSubscriptionIsCancelledToTheEndOfItsPeriod() {
        // Frames come as the clock moves on, not at once: the sheet's loader animates for ever and would keep the looper busy.
        ShadowChoreographer.setPaused(true)
        // Subscribes again on the same server; this test runs after the first one by name order.
        server.subscribe("monthly-pass")
        val controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        val activity = controller.get()
        val card = activity.getString(app.resources.R.string.wallet_subscription_title)
        waitFor(activity, card)
        click(activity, card)
        val cancelSubscription = activity.getString(ResourceIds.cancelSubscription)
        waitFor(activity, cancelSubscription)

        // The detail's cancel button opens the sheet; cancelling there ends the subscription at its renewal.
        click(activity, cancelSubscription)
        val cancelAnyway = activity.getString(ResourceIds.cancel_subscription_cancel_button)
        waitFor(activity, cancelAnyway)
        click(activity, cancelAnyway)
        waitFor(activity, activity.getString(ResourceIds.subscriptionCanceledTitle))
        // Confirming in the sheet replaces the container's content with
        // `SubCanceledResultFragment`.
        assertTrue(activity.supportFragmentManager.findFragmentById(com.aldenor.app.R.id.wallet_fragment_container) is SubCanceledResultFragment)

        // Full teardown, then the main looper is run so posted work finishes before `stop()`.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
