/*
 * Tests the unpaid invoice flow from the ride sheet's pay button through the checkout to its
 * result, or to support. Every test runs UnpaidInvoiceActivity against one PlatformServer shared
 * by the class. Invoices a test adds stay on that server for later tests, and each test sets
 * acceptsRetries itself because JUnit promises no order. The helpers find the nav host's shown
 * destination and read text views, and idleUntil mixes main looper time with real sleeps so server
 * answers can land.
 */
package wallet

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.navigation5.NavigationController
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.unpaidinvoice.UnpaidInvoiceActivity
import com.aldenor.app.ui.unpaidinvoice.checkout.UnpaidInvoiceCheckoutFragment
import com.aldenor.app.ui.unpaidinvoice.result.UnpaidInvoiceResultFragment
import com.aldenor.app.ui.unpaidinvoice.support.UnpaidInvoiceSupportFragment
import deeplink.DeepLinkRepository
import java.time.Duration
import org.joda.time.DateTime
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import rental.history.RentalHistory
import rentalhistory.RentalHistoryBottomSheet
import standin.platform.PlatformServer

/** Paying an unpaid invoice in the started app: the ride sheet's pay opens its checkout, a taken payment the result; refused ones lead to support. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class UnpaidInvoiceCheckoutTest {
    companion object {
        /**
         * Class-wide: it is started before the first test and stopped after the last, so all tests
         * share its invoices and its one card.
         */
        private lateinit var server: PlatformServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The base URL is published as a system property before any activity is built. The
            // card registered here is the one whose name the payment title is checked against.
            server = PlatformServer.start().also { System.setProperty(PlatformServer.BASE_URL_PROPERTY, it.baseUrl) }
            server.paymentMethods.addCard("Visa 4242", "Visa")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * Koin is stopped after each test because a new container cannot be started while one is
     * running; this class never starts Koin itself.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Polls until done() holds or ten seconds pass. Each round advances the main looper 20 ms and
     * sleeps 20 ms of real time so network threads progress, and a final idle runs what the last
     * answer posted. A timeout does not fail the test; the asserts after it do.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The nav host's primary navigation fragment is the destination on screen; the !! throws if
     * the activity has no nav host.
     */
    private fun UnpaidInvoiceActivity.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Gives an empty string rather than null when the view is missing or holds no text, so waits
     * can test isNotEmpty.
     */
    private fun UnpaidInvoiceActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    @Test
    fun theRideSheetsPayOpensTheCheckoutAndATakenPaymentShowsTheResult() {
        server.addUnpaidInvoice("inv-1", "2026-11-02T10:00:00.000Z", "4.50", "EUR")
        // Retries are accepted here, so the submitted payment is expected to go through.
        server.invoices.acceptsRetries = true
        // The ride sheet of a ride whose invoice is unpaid, on a host whose router is bound as MapActivity binds it.
        val invoice = RentalHistory.Invoice("inv-1", "42", RentalHistory.Invoice.InvoiceState.UNPAID, true, "4.50", null, null)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        host.get().apply { setTheme(resources.getIdentifier("Theme.MaterialComponents.Light", "style", packageName)) }
        host.setup()
        GlobalContext.get().get<NavigationController>().bindToActivity(host.get(), null)
        val sheet = RentalHistoryBottomSheet().apply {
            arguments = bundleOf("rentalHistoryAttr" to RentalHistory(12, DateTime(2026, 11, 2, 9, 5), DateTime(2026, 11, 2, 9, 17), "1001", invoice))
        }
        sheet.show(host.get().supportFragmentManager, "ride")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<View>(R.id.rentalHistoryPayInvoice).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric starts no activity itself. The intent the pay click started is taken from
        // the host's shadow and used to build UnpaidInvoiceActivity, so the activity gets whatever
        // extras the sheet put in.
        val activity = Robolectric.buildActivity(UnpaidInvoiceActivity::class.java, shadowOf(host.get()).nextStartedActivity).setup().get()
        // Waiting on both the destination and a non-empty payment title shows the checkout has
        // loaded the card, not just appeared.
        idleUntil { activity.current() is UnpaidInvoiceCheckoutFragment && activity.text(R.id.PAYMENT_TITLE_VIEW).isNotEmpty() }
        assertEquals(null, GlobalContext.get().get<DeepLinkRepository>().unpaidInvoiceId) // the sheet's link is used up
        // The invoice's "4.50" in EUR is expected to show as "€4.50".
        assertEquals("€4.50", activity.text(R.id.amountText))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.paymentDetailFormat, "Visa 4242"), activity.text(R.id.PAYMENT_TITLE_VIEW))

        // callOnClick returns false when no listener is set, so asserting it proves the button is
        // wired.
        assertTrue(activity.findViewById<View>(R.id.submitButton).callOnClick())
        idleUntil { activity.current() is UnpaidInvoiceResultFragment && activity.text(R.id.discountText).isNotEmpty() }
        assertEquals("€4.50", activity.text(R.id.discountText))
    }

    @Test
    fun afterThreeRefusedPaymentsTheOverviewsPayOpensTheSupport() {
        server.addUnpaidInvoice("inv-2", "2026-11-20T18:30:00.000Z", "12.00", "EUR")
        // Retries are refused here, so each submit is expected to fail.
        server.invoices.acceptsRetries = false
        val activity = Robolectric.buildActivity(UnpaidInvoiceActivity::class.java).setup().get()
        idleUntil { (activity.findViewById<ViewPager>(R.id.pager).adapter?.count ?: 0) > 0 }
        // The pay button is drawn by Compose: its click is the widget's callOnClick.
        assertTrue(activity.findViewById<View>(R.id.actionButton).callOnClick())
        idleUntil { activity.current() is UnpaidInvoiceCheckoutFragment && activity.text(R.id.PAYMENT_TITLE_VIEW).isNotEmpty() }
        // Up to four submits. Each one waits until support is shown or a dialog is showing, then
        // dismisses that dialog so the next submit is not behind it. The isShowing check matters
        // because getLatestDialog keeps returning the last dialog after dismissal, which would
        // otherwise end every later wait at once.
        repeat(4) {
            assertTrue(activity.findViewById<View>(R.id.submitButton).callOnClick())
            idleUntil { activity.current() is UnpaidInvoiceSupportFragment || ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog()?.dismiss()
        }
        assertTrue(activity.current() is UnpaidInvoiceSupportFragment)
        // isShown holds only if the view and all its ancestors are visible and attached.
        assertTrue(activity.findViewById<View>(R.id.unpaidInvoiceSupportContact).isShown)
    }

    @Test
    fun aPaymentTakenWhileTheCheckoutIsPausedShowsTheResultOnResume() {
        server.addUnpaidInvoice("inv-3", "2026-12-01T08:00:00.000Z", "25.50", "EUR")
        server.invoices.acceptsRetries = true
        // The controller is kept so the activity can be paused and resumed mid-payment.
        val controller = Robolectric.buildActivity(UnpaidInvoiceActivity::class.java).setup()
        val activity = controller.get()
        idleUntil { (activity.findViewById<ViewPager>(R.id.pager).adapter?.count ?: 0) > 0 }
        assertTrue(activity.findViewById<View>(R.id.actionButton).callOnClick())
        idleUntil { activity.current() is UnpaidInvoiceCheckoutFragment && activity.text(R.id.PAYMENT_TITLE_VIEW).isNotEmpty() }

        // The main looper is not idled from the click to the resume: the screen pauses before the retry's
        // answer reaches the main thread, the answer arrives while it is paused and is handled after resume.
        assertTrue(activity.findViewById<View>(R.id.submitButton).callOnClick())
        controller.pause()
        // Real time rather than looper time: the background request can finish while the paused
        // screen's main looper stays untouched.
        Thread.sleep(1_000)
        controller.resume()
        idleUntil { activity.current() is UnpaidInvoiceResultFragment && activity.text(R.id.discountText).isNotEmpty() }
        assertEquals("€25.50", activity.text(R.id.discountText))
    }
}
