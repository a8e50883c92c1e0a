/*
 * Runs the payment method screens inside the real app against one PlatformServer per class. The
 * server is seeded with two cards and a failed renewal, so the wallet shows its error action,
 * whose sheet starts PaymentActivity. Robolectric records that start instead of performing it, so
 * the test builds PaymentActivity itself from the recorded intent. It then reads the list's
 * RecyclerView rows to check titles and active badges, chooses a card and deletes the other. Every
 * controller goes into opened, and the teardown destroys them before stopping Koin.
 */
package payment

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.methods.RegisteredPaymentMethodsFragment
import app.resources.ResourceIds
import app.wallet.paymentfailed.WalletPaymentFailedBottomSheet
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.payment.ui.PaymentActivity
import com.aldenor.wallet.WalletActivity
import com.aldenor.shell.model.UserLocation
import fakelocationdata.FakeLocationDataSourceImpl
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowAlertDialog
import standin.platform.PlatformServer
import testing.click
import testing.waitFor
import java.time.Duration

/**
 * In the started app: the wallet's failed payment sheet opens the payment screens, whose loading screen leads to the
 * rider's methods; one is chosen as the active method, another deleted from its sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class PaymentMethodsRouteTest {
    /**
     * One server serves all tests of the class, and its base URL is set as a system property right
     * after it starts, before any test builds an activity.
     */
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

    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Controllers are torn down in reverse, so the payment screen goes before the wallet that
     * started it. The looper is then drained so the work posted by their destruction runs before
     * the Koin container stops.
     */
    @After
    fun stop() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    /**
     * Each round advances the looper clock by 16 ms, so delayed and frame work runs, then sleeps
     * 20 ms for other threads. It gives up after ten seconds of wall time, drains the looper once
     * more, and only then asserts.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }

    /**
     * The expected row title: the paymentDetailLabel format filled with the card's name.
     */
    private fun label(name: String) = RuntimeEnvironment.getApplication().getString(ResourceIds.paymentDetailLabel, name)

    /**
     * Only the rows the RecyclerView has laid out as children, not the adapter's item count.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    @Test
    fun theWalletOpensTheMethodsWhereOneIsChosenAndOneDeleted() {
        server.paymentMethods.addCard("Visa 1111", "Visa")
        server.paymentMethods.addCard("Visa 2222", "Visa")
        // The subscription returned by subscribe gets a failed renewal, which gives the wallet the
        // error action pressed below.
        server.failRenewal(server.subscribe("monthly-pass"))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).also { opened += it }.setup().get()
        val action = wallet.getString(ResourceIds.walletErrorAction)
        waitFor(wallet, action)
        click(wallet, action)
        val sheet = wallet.supportFragmentManager.findFragmentByTag(WalletPaymentFailedBottomSheet::class.java.name)!!
        // callOnClick returns true only when a click listener is set, so the assertion also checks
        // that the button is wired.
        assertTrue(sheet.requireView().findViewById<View>(app.wallet.ui.R.id.update_payment_button).callOnClick())
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity pops the intent the wallet tried to start; its component must name
        // PaymentActivity.
        val intent = shadowOf(wallet).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, intent.component!!.className)

        // The payment calls carry the country of the rider's place.
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        // The loading screen loads the methods and routes to the list: heading, then the two cards, the last added active.
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, intent).also { opened += it }.setup().get()
        // The last RegisteredPaymentMethodsFragment's list, or null until that fragment and its
        // view exist.
        val list = { payment.supportFragmentManager.fragments.filterIsInstance<RegisteredPaymentMethodsFragment>().lastOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.list) }
        // drop(1) skips the heading row, so badges and titles are read per card, in list order.
        val badges = { list()!!.rows().drop(1).map { it.findViewById<View>(R.id.badge).visibility } }
        val titles = { list()!!.rows().drop(1).map { it.findViewById<TextView>(R.id.title).text.toString() } }
        // Three children: the heading and the two cards.
        idleUntil { list()?.childCount == 3 }
        assertEquals(listOf(label("Visa 1111"), label("Visa 2222")), titles())
        // The second card, added last, carries the visible badge.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), badges())

        // Choosing the first card makes it the active one.
        list()!!.rows()[1].findViewById<TextView>(R.id.title).performClick()
        // Waits for the badges to swap as well, since the row count stays 3 while the choice is
        // saved.
        idleUntil { list()?.childCount == 3 && badges() == listOf(View.VISIBLE, View.INVISIBLE) }

        // The second card's delete toggle opens the sheet that names it; confirming deletes it and the list reloads.
        list()!!.rows()[2].findViewById<View>(R.id.toggle).performClick()
        val deleteSheet = { payment.supportFragmentManager.findFragmentByTag("paymentDeleteFragmentTag")?.view }
        // The delete sheet is ready once its subtitle names the second card.
        idleUntil { deleteSheet()?.findViewById<TextView>(R.id.subtitleText)?.text?.toString() == "Visa 2222" }
        deleteSheet()!!.findViewById<View>(R.id.primaryButton).callOnClick()
        // The sheet's primary button opens an AlertDialog, whose positive button confirms the
        // deletion.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Two children after the reload: the heading and the remaining card.
        idleUntil { list()?.childCount == 2 }
        assertEquals(listOf(label("Visa 1111")), titles())
    }
}
