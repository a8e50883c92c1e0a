/*
 * Runs the link flow from navigation to the server. A bare AppCompatActivity host is bound to the
 * NavigationController, and navigating to LinkZalvoNoCardDestination starts the link screen. The
 * test then walks its phone step, its NFC step and its OTP step. NFC is switched on in Robolectric
 * and the IsoDep shadow plays the card, answering only while held is set. The card arrives by
 * re-sending the screen's foreground-dispatch intent as a tech-discovered intent carrying a mock
 * tag. stop clears held so a later test starts with no card near.
 */
package transitcard

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di13.KoinStarter
import app.navigation5.NavigationController
import app.transit.bridge.TransitSdkFacade
import com.aldenor.payment.zalvono.LinkZalvoNoCardActivity
import com.elterix.transit.rta.context.TransitContentProvider
import destinations.LinkZalvoNoCardDestination
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import standin.platform.PlatformServer

/**
 * Linking a transit card on the screen the payment mapper opens for LinkZalvoNoCardDestination: the phone number,
 * the card read over NFC (the platform's adapter, the card a stand-in), the OTP sent to the phone links it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TransitCardStandIn::class])
class ZalvoNoCardLinkTest {
    private val server = TransitGateway.server

    @Before
    fun start() {
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        System.setProperty("transit.api.url", server.baseUrl + "gts")
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(TransitContentProvider::class.java)
        // As the start's ZalvoNoLinker sets the SDK up.
        GlobalContext.get().get<TransitSdkFacade>().fetchData { "app-secret" }
        // Declares NFC hardware and the NFC feature and enables the default adapter, so the screen
        // finds a phone able to read the card.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true)
    }

    private var screen: org.robolectric.android.controller.ActivityController<LinkZalvoNoCardActivity>? = null

    @After
    fun stop() {
        TransitCardStandIn.held = null
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: LinkZalvoNoCardActivity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return roots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(activity: LinkZalvoNoCardActivity) =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Sets the text of the first node with SetText, whichever field the current step shows.
     */
    private fun type(activity: LinkZalvoNoCardActivity, text: String) {
        nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Matches a clickable node whose own text, or a direct child's text, equals the label; deeper
     * descendants are not searched.
     */
    private fun click(activity: LinkZalvoNoCardActivity, label: String) = nodes(activity).first { node ->
        SemanticsActions.OnClick in node.config && (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            node.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }).any { it.text == label }
    }.config[SemanticsActions.OnClick].action!!()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCardReadOverNfcIsLinkedToThePhoneWithTheOtpSentThere() {
        // AppCompatActivity needs an AppCompat theme before setup; the router only needs an
        // activity to start the destination from.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val router = GlobalContext.get().get<NavigationController>()
        router.bindToActivity(host, null)
        router.navigateTo(LinkZalvoNoCardDestination())
        // The intent the router started is replayed into a real LinkZalvoNoCardActivity, so its
        // extras are the ones navigation built.
        val activity = Robolectric.buildActivity(LinkZalvoNoCardActivity::class.java, shadowOf(host).nextStartedActivity).setup()
            .also { screen = it }.get()

        idleUntil { "Your phone number" in texts(activity) }
        // The OTP step later names +491701234567, so the +49 comes from the screen, not from what
        // is typed here.
        type(activity, "1701234567")
        click(activity, "Continue")
        idleUntil { "Hold your card to the phone" in texts(activity) }

        // The card is held to the phone: Android hands its tag to the screen's foreground dispatch.
        TransitCardStandIn.held = "1234567890"
        // The pending intent the screen registered for foreground dispatch, read from the shadow
        // adapter.
        val dispatch = shadowOf(NfcAdapter.getDefaultAdapter(activity)).intent
        // The tag reports only ISO-DEP, so reading it goes through IsoDep, which the shadow
        // answers.
        val tag = Tag.createMockTag(byteArrayOf(4, 0xA1.toByte()), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
        // newIntent hands the screen the dispatch as a device would, with the tech-discovered
        // action and the tag as an extra.
        screen!!.newIntent(Intent(shadowOf(dispatch).savedIntent).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, tag))

        idleUntil { "Request otp: +491701234567" in texts(activity) }
        type(activity, server.transit.otpSentTo("+491701234567")!!)
        click(activity, "Request otp submit")

        // Linked, the screen navigates up (the router's back press), off the OTP step.
        idleUntil { "Request otp: +491701234567" !in texts(activity) }
        // 1234567890, the number the shadow gave over NFC, is now the only card linked to the
        // phone.
        assertEquals(listOf("1234567890"), server.transit.paymentCardsOf("+491701234567"))
        assertFalse("Request otp: +491701234567" in texts(activity))
    }
}
