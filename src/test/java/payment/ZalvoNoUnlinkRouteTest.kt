package payment

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import app.payment.methods.RegisteredPaymentMethodsFragment
import app.resources.ResourceIds
import app.transit.bridge.TransitSdkFacade
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.firebase.user.contract.ZalvoNoLinkedPhoneNumber
import com.aldenor.payment.ui.PaymentActivity
import com.aldenor.payment.zalvono.unlinkNolCard.ZalvaNorActivity
import com.aldenor.shell.model.UserLocation
import com.elterix.transit.rta.context.TransitContentProvider
import com.google.firebase.auth.FirebaseAuth
import fakelocationdata.FakeLocationDataSourceImpl
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import transitcard.AndroidKeyStoreStandIn
import standin.platform.PlatformServer
import testing.click
import testing.nodes
import testing.texts
import userdata.FirestoreUserDataSource
import java.time.Duration

/**
 * In the started app, the transit feature on: the payment methods list shows the rider's linked transit card, whose row
 * opens its unlink screen; the OTP sent to the card's phone unlinks it and the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class ZalvoNoUnlinkRouteTest {
    companion object {
        // The transit SDK reads its address once per run: the one gateway the transitcard tests share.
        private val server: PlatformServer = transitcard.TransitGateway.server

        @JvmStatic
        @BeforeClass
        fun startServer() {
            System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
            System.setProperty("transit.api.url", server.baseUrl + "gts")
        }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }

    @Test
    fun theListsTransitCardIsUnlinkedWithTheOtpSentToItsPhone() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("tier.shared.pref", Context.MODE_PRIVATE).edit().putBoolean("feature_flag.nol_pay", true).commit()
        FirebaseAuth.getInstance().signInWithCustomToken("+4915112345678")
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(TransitContentProvider::class.java)
        // As the start's ZalvoNoLinker sets the SDK up.
        GlobalContext.get().get<TransitSdkFacade>().fetchData { "app-secret" }
        // The card linked to the rider's number, which the rider's settings keep.
        server.transit.linkPaymentCard("+971501234567", "1001")
        GlobalContext.get().get<FirestoreUserDataSource>()
            .updateUserSettings(mapOf("zalvoNoLinkedPhoneNumbers" to listOf(ZalvoNoLinkedPhoneNumber("+971", "501234567"))))
            .blockingAwait()
        server.paymentMethods.addCard("Visa 1111", "Visa")
        FakeLocationDataSourceImpl(GlobalContext.get().get()).save(UserLocation(52.52, 13.40))

        // The payment screens as the wallet opens them: the loading screen routes to the list, the card last.
        val payment = Robolectric.buildActivity(PaymentActivity::class.java).also { opened += it }.setup().get()
        val list = { payment.supportFragmentManager.fragments.filterIsInstance<RegisteredPaymentMethodsFragment>().lastOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.list) }
        idleUntil { list()?.childCount == 4 }
        val card = list()!!.getChildAt(3)
        assertEquals(app.getString(ResourceIds.zalvoNoCardLabel, "1001"), card.findViewById<TextView>(R.id.title).text.toString())
        card.findViewById<android.view.View>(R.id.toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(payment).nextStartedActivity
        val unlink = Robolectric.buildActivity(ZalvaNorActivity::class.java, intent).also { opened += it }.setup().get()

        idleUntil { "Request otp: +971501234567" in texts(unlink) }
        nodes(unlink).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(
            AnnotatedString(server.transit.otpSentTo("+971501234567")!!))
        shadowOf(Looper.getMainLooper()).idle()
        // The submit button's loader runs until the screen closes; frames come with the clock then, so the looper idles.
        ShadowChoreographer.setPaused(true)
        click(unlink, "Request otp submit")

        // Unlinked: the screen's notice says so; confirming it closes the screen.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(app.getString(ResourceIds.unlinkDialogMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(emptyList<String>(), server.transit.paymentCardsOf("+971501234567"))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { unlink.isFinishing }
    }
}
