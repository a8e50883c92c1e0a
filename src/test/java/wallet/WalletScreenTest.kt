package wallet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.TextView
import app.resources.ResourceIds
import app.wallet.paymentfailed.WalletPaymentFailedBottomSheet
import com.aldenor.payment.ui.PaymentActivity
import benefit.BenefitDetailFragment
import caltanix.CaltaNixFragment
import com.aldenor.app.TierApplication
import com.aldenor.wallet.WalletActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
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
import com.aldenor.redeemcode.presentation.RedeemCodeActivity
import androidx.databinding.DataBindingUtil
import app.redeem.RedeemCodeSuccessFragment
import app.ui4.FormBindingBase
import app.ui4.PanelBindingBase
import redeem.view.RedeemCodeFragment
import com.aldenor.shell.model.UserLocation
import fakelocationdata.FakeLocationDataSourceImpl
import org.koin.core.context.GlobalContext
import com.google.firebase.auth.FirebaseAuth
import standin.platform.PlatformServer
import java.time.Duration
import org.joda.time.DateTime
import testing.click
import testing.nodes
import testing.roots
import testing.texts
import testing.waitFor

/** The wallet host the map's wallet action starts, in the started app: it opens on the overview, whose entries lead on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the stand-in keeps the minutes and subscription given: the empty wallet first
class WalletScreenTest {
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

    @After
    fun stop() {
        // Runs what is still queued on the main thread before the rider is signed out and Koin
        // goes away.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first test signs in; signing out here leaves each later test starting signed
        // out.
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    @Test
    fun anEmptyWalletOffersToRedeemACodeWhichIsRedeemedThere() {
        val controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        val activity = controller.get()
        // On opening, the host holds only the overview fragment.
        assertTrue(activity.supportFragmentManager.fragments.single() is CaltaNixFragment)
        val redeem = activity.getString(ResourceIds.wallet_empty_redeem_title)
        waitFor(activity, redeem)
        assertTrue(texts(activity).toString(), activity.getString(ResourceIds.wallet_empty_shop_title) in texts(activity))

        click(activity, redeem)
        // The intent the click started is used below to build the redeem screen, as the system
        // would start it.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(RedeemCodeActivity::class.java.name, opened.component!!.className)

        // There an issued code is redeemed and its rides shown (a signed-in rider's, with their location).
        server.issueVoucher("RIDE10", minutes = 10, unlocks = 1)
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))
        FirebaseAuth.getInstance().signInWithCustomToken("rider-1") // a signed-out rider's code is not sent
        val form = Robolectric.buildActivity(RedeemCodeActivity::class.java, opened).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val fields = DataBindingUtil.getBinding<FormBindingBase>(form.get().supportFragmentManager.fragments.single { it is RedeemCodeFragment }.requireView())!!
        // The code is typed in lower case while the issued code is upper case; the success check
        // below shows it is still redeemed.
        fields.inputField.setText("ride10")
        shadowOf(Looper.getMainLooper()).idle()
        // callOnClick runs the button's listener directly, with no touch events.
        fields.submitButton.callOnClick()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s; if the success fragment never appears, single() below fails.
        while (form.get().supportFragmentManager.fragments.none { it is RedeemCodeSuccessFragment } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val success = form.get().supportFragmentManager.fragments.single { it is RedeemCodeSuccessFragment }
        assertEquals("1 unlock and 10 minutes", DataBindingUtil.getBinding<PanelBindingBase>(success.requireView())!!.titleText.text.toString())
        // The redeem screen is destroyed before the wallet it was started from.
        form.pause().stop().destroy()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePaymentFailedNoticeOpensTheSheetWhichNamesThePassAndOpensThePaymentMethods() {
        // The subscription that subscribe returns is the one whose renewal is made to fail, so the
        // overview shows its notice.
        server.failRenewal(server.subscribe("monthly-pass"))
        val controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        val activity = controller.get()
        // The overview's notice of the failed renewal: its action opens the sheet.
        val action = activity.getString(ResourceIds.walletErrorAction)
        waitFor(activity, action)
        click(activity, action)
        // The sheet is added under its class name as tag; the !! fails the test if the click did
        // not add it.
        val sheet = activity.supportFragmentManager.findFragmentByTag(WalletPaymentFailedBottomSheet::class.java.name)!!
        val view = sheet.requireView()
        assertEquals(activity.getString(ResourceIds.walletPaymentFailedHeader, "Monthly pass"),
            view.findViewById<TextView>(app.wallet.ui.R.id.header).text.toString())

        // callOnClick returns true only when a listener is set, so this also checks that the
        // button is wired.
        assertTrue(view.findViewById<View>(app.wallet.ui.R.id.update_payment_button).callOnClick())
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets the click's work start the payment activity before its intent is read.
        assertEquals(PaymentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun freeMinutesRunningOutShowTheExpiringBannerWhichOpensTheirDetail() {
        // Three days ahead puts the minutes inside the expiring range, so the banner shows.
        val validUntil = DateTime.now().plusDays(3)
        server.creditMinutes("voucher-1", "VOUCHER", 30, validUntil.toString())
        val controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        val activity = controller.get()
        val link = activity.getString(ResourceIds.wallet_benefit_expiring_value)
        waitFor(activity, link)
        assertTrue(activity.getString(ResourceIds.wallet_benefit_expiring_title) in texts(activity))

        click(activity, link)
        // Checked right after the click, with no wait, so the detail must already be in the
        // container.
        assertTrue(activity.supportFragmentManager.findFragmentById(com.aldenor.app.R.id.wallet_fragment_container) is BenefitDetailFragment)
        waitFor(activity, activity.getString(resources.R.string.itemAmount))
        // The expiring package with the day it runs out.
        waitFor(activity, validUntil.toLocalDateTime().toString("dd MMM YYYY"))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
