package transitcard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di13.KoinStarter
import app.transit.bridge.TransitSdkFacade
import com.aldenor.payment.zalvono.unlinkNolCard.ZalvaNorActivity
import com.elterix.transit.rta.context.TransitContentProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowAlertDialog
import standin.platform.PlatformServer
import testing.nodes
import testing.roots
import testing.texts

/** Unlinking a transit card from the screen the payment methods open for it: the OTP and the unlink go over the secure channel. */
@RunWith(RobolectricTestRunner::class)
class ZalvaNorScreenTest {
    private val server = TransitGateway.server
    private var screen: ActivityController<ZalvaNorActivity>? = null

    @Before
    fun start() {
        // Both addresses are set before the Koin start and the SDK setup below.
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        System.setProperty("transit.api.url", server.baseUrl + "gts")
        // Stops any Koin a previous test left running; any failure of that stop is ignored.
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(TransitContentProvider::class.java)
        // As the start's ZalvoNoLinker sets the SDK up.
        GlobalContext.get().get<TransitSdkFacade>().fetchData { "app-secret" }
    }

    @After
    fun stop() {
        // The screen's snackbar timer (5 s) is cancelled with it: left running, it resumed on Compose's main dispatcher
        // between later tests, whose reset dropped that dispatch and left every later composition without its updates.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Runs up to 10 s of wall time, with 20 ms of looper clock and 20 ms of sleep per round.
        // The final idle runs what the last round posted, and a timeout leaves the assertion that
        // follows to fail.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theOtpSentToTheCardsPhoneUnlinksIt() {
        // The card is registered under the full phone, which the screen has to rebuild from the
        // mobile_code and phone_number extras.
        server.transit.linkPaymentCard("+971501234567", "1001")
        val intent = Intent(RuntimeEnvironment.getApplication(), ZalvaNorActivity::class.java)
            .putExtra("nol_card_number", "1001").putExtra("phone_number", "501234567").putExtra("mobile_code", "+971")
        val activity = Robolectric.buildActivity(ZalvaNorActivity::class.java, intent).also { screen = it }.setup().get()

        idleUntil { "Request otp: +971501234567" in texts(activity) }
        assertTrue(texts(activity).toString(), "Request otp: +971501234567" in texts(activity))
        val otp = server.transit.otpSentTo("+971501234567")!!
        // The first node with SetText is taken as the OTP field.
        nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(otp))
        shadowOf(Looper.getMainLooper()).idle()
        // The button's label may sit on a child node, so the texts of the node and of its direct
        // children are both searched.
        nodes(activity).first { node -> SemanticsActions.OnClick in node.config &&
            (node.config.getOrNull(SemanticsProperties.Text).orEmpty() + node.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() })
                .any { it.text == "Request otp submit" } }.config[SemanticsActions.OnClick].action!!()

        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Success is checked twice: by the dialog's message, and by the server no longer holding
        // the card for that phone.
        assertEquals("Unlink dialog", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(emptyList<String>(), server.transit.paymentCardsOf("+971501234567"))
    }
}
