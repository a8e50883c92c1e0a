/*
 * Checks UnpaidInvoiceActivity's overview against a PlatformServer started once for the class.
 * With two unpaid invoices it expects a pager page for each and a plural title. It also expects a
 * page indicator that follows the pager, a dialog explaining the failure, and a close icon that
 * finishes the activity. The test polls until both pages exist, then walks the view tree once and
 * finds texts and the icon in that snapshot.
 */
package wallet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.unpaidinvoice.UnpaidInvoiceActivity
import com.rd.PageIndicatorView
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.platform.PlatformServer

/** The unpaid invoice screen in the started app: UnpaidInvoiceActivity's overview, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class UnpaidInvoiceScreenTest {
    companion object {
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The base URL is published as a system property before any activity is built.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Koin is stopped after the test so that another application can start it again.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun theOverviewPagesTheInvoicesExplainsTheFailureAndCloses() {
        server.addUnpaidInvoice("inv-1", "2026-11-02T10:00:00.000Z", "4.50", "EUR")
        server.addUnpaidInvoice("inv-2", "2026-11-20T18:30:00.000Z", "12.00", "EUR")
        val controller = Robolectric.buildActivity(UnpaidInvoiceActivity::class.java).setup()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        val end = System.currentTimeMillis() + 10_000
        // Polls for both pages or ten seconds, advancing looper time with real sleeps so the
        // server's answers can land; the final idle runs what they posted.
        while ((pager.adapter?.count ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Two invoices: one page each, under the plural title.
        assertEquals(2, pager.adapter!!.count)
        val views = mutableListOf<View>()
        // Depth-first walk from the root view, so texts and icons outside the pager are found too.
        fun walk(v: View) { views += v; if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(pager.rootView)
        assertTrue(views.any { it is TextView && it.text.toString() == "Unpaid invoices: 2" })

        // Paging to the second invoice moves the page indicator along.
        val indicator = activity.findViewById<PageIndicatorView>(R.id.pageIndicator)
        assertEquals(0, indicator.selection)
        // Setting currentItem jumps to the page without a swipe; the indicator is expected to
        // follow once the looper runs.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, indicator.selection)

        // The explanation link opens the dialog; the close icon leaves the flow.
        views.first { it is TextView && it.text.toString() == activity.getString(R.string.unpaid_invoice_why_failed) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.cancelButton).performClick()
        // Checked without idling the looper, so the dialog must close within the click itself.
        assertFalse(dialog.isShowing)

        // The snapshot predates the dialog, so this takes the first clickable ImageView among the
        // activity's own views in walk order, expected to be the close icon.
        views.first { it is ImageView && it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
