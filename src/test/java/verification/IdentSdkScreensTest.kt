/*
 * Walks the SDK screens that come before or around the ident, each reached from the licence
 * screen's consent. Each test sets fields on `NetworkClient.api()` to choose the account's setup:
 * the settings map, flow type, signer name or Emirates card. `consentOnLicenceScreen` opens the
 * licence screen and taps retry and accept. `startedFrom` then follows each activity start,
 * building that activity and adding its controller to `controllers`. `@After` clears those shared
 * fields and makes a server call for the licence document type. It then destroys every still-live
 * activity, idles and stops Koin, so the next test starts without this test's settings or screens.
 */
package verification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.driverslicense.DriversLicenseActivity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import de.valvidex.ai.websocket.emiratesnfc.StartEmiratesNfcComponentResponse
import de.valvidex.core.dto.SessionConfig
import de.valvidex.core.network.NetworkClient
import de.valvidex.core.ui.emirates.IDnowEmiratesNfcActivity
import de.valvidex.core.ui.emirates.NfcReadingFragment
import de.valvidex.core.ui.main.NfcFragment
import org.robolectric.shadows.ShadowNfcAdapter
import de.valvidex.core.ui.IDnowActivity
import de.valvidex.core.ui.consent.IDnowPrivacyActivity
import de.valvidex.core.ui.qes.IDnowQesNameConfirmingActivity
import de.valvidex.core.ui.qes.IDnowQesTermsActivity
import de.valvidex.core.ui.main.CameraPermissionFragment
import de.valvidex.core.ui.main.CancelDialogFragment
import de.valvidex.core.ui.main.ResultFragment
import de.valvidex.render.IdRes
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import standin.platform.PlatformServer
import java.time.Duration

/**
 * The SDK's screens that the vendor's account puts around the ident screen, each from the licence screen's consent:
 * the privacy consent (the `consentScreen` setting), the signing flow's name confirmation (a `QES_ONLY` account) and
 * the Emirates ID card's chip reading (an account with the card, whose ident's websocket asks for it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class IdentSdkScreensTest {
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

    /**
     * Every activity built in a test is kept here, so `stop` can take down those the test left
     * open.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        server.documentVerification.answer("DELETE", "/v1/documents", "document_type=DRIVERS_LICENSE", "")
        NetworkClient.api().settings.clear()
        NetworkClient.api().flowType = null
        NetworkClient.api().signerName = null
        NetworkClient.api().emiratesCard = null
        // Controllers whose activity is already destroyed are skipped. Only live ones are paused,
        // stopped and destroyed.
        controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    /**
     * Polls up to 100 times, sleeping 100 ms and idling between tries, for an intent started by
     * `from` that targets `type`. Non-matching intents are taken off the queue and dropped. Once
     * found, the intent is kept, and the activity is built, set up, recorded in `controllers` and
     * returned. After about ten seconds with no match it throws AssertionError.
     */
    private fun <T : Activity> startedFrom(from: Activity, type: Class<T>): T {
        var opened: Intent? = null
        repeat(100) {
            opened = opened ?: shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name }
            if (opened != null) return Robolectric.buildActivity(type, opened).setup().also { controllers += it }.get()
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("${type.simpleName} not opened")
    }

    /**
     * Builds the licence screen without an intent and taps retry, idles, then taps accept. No idle
     * follows accept, because `startedFrom`'s polling runs the looper. The licence activity is
     * returned so callers can watch what it starts.
     */
    private fun consentOnLicenceScreen(): Activity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        val licence = Robolectric.buildActivity(DriversLicenseActivity::class.java).setup().also { controllers += it }.get()
        licence.findViewById<View>(R.id.retryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        licence.findViewById<View>(R.id.acceptButton).performClick()
        return licence
    }

    @Test
    fun theConsentSettingPutsThePrivacyScreenBeforeTheIdent() {
        NetworkClient.api().settings["public.idnow.platform.consentScreen"] = "true"
        val privacy = startedFrom(consentOnLicenceScreen(), IDnowPrivacyActivity::class.java)
        privacy.findViewById<View>(IdRes.PRIMARY_BUTTON).performClick()

        assertEquals(IDnowActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component?.className)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * `performClick` calls the click listener directly. A tap sent as touch events goes through
     * the view's own touch handling instead, so a button that is not enabled does not click.
     */
    @Test
    fun aTapOnProceedBeforeTheConsentStartsNoIdent() {
        NetworkClient.api().settings["public.idnow.platform.consentScreen"] = "true"
        val privacy = startedFrom(consentOnLicenceScreen(), IDnowPrivacyActivity::class.java)
        val proceed = privacy.findViewById<View>(IdRes.PRIMARY_BUTTON)
        // The down event is at time 0 and the up event at 50 ms, both at (1, 1) inside the view.
        proceed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        proceed.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(privacy).nextStartedActivity)
    }

    /** The privacy box checked, the screen recreated (as on a rotation) shows it checked. */
    @Test
    fun theCheckedPrivacyBoxOutlivesARecreation() {
        NetworkClient.api().settings["public.idnow.platform.consentScreen"] = "true"
        // The click goes to the privacy text. The assertion after recreation reads the checkbox.
        startedFrom(consentOnLicenceScreen(), IDnowPrivacyActivity::class.java)
            .findViewById<View>(IdRes.PRIVACY_TEXT).performClick()
        // `startedFrom` added the privacy screen's controller last, so `last()` recreates that
        // screen.
        val privacy = controllers.last().recreate().get() as IDnowPrivacyActivity
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(privacy.privacyCheckBox.isChecked)
    }

    @Test
    fun aSigningAccountConfirmsTheSignersNameBeforeTheIdent() {
        NetworkClient.api().flowType = "QES_ONLY"
        NetworkClient.api().signerName = "Mara Lindqvist"
        val licence = consentOnLicenceScreen()
        val names = startedFrom(licence, IDnowQesNameConfirmingActivity::class.java)
        // The name shown must be the one set in `signerName`.
        assertEquals("Mara Lindqvist", names.findViewById<TextView>(IdRes.id_name).text.toString())
        names.findViewById<View>(IdRes.id_confirm_button).performClick()

        assertTrue(names.isFinishing)
        // The ident is looked for among the licence screen's starts, not the name screen's.
        assertNotNull(startedFrom(licence, IDnowActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** No file starts the terms screen (README, identity and licence verification): it is started in the signing session the name screen runs in. */
    @Test
    fun theSigningTermsAskBeforeTheyEndTheIdent() {
        NetworkClient.api().flowType = "QES_ONLY"
        startedFrom(consentOnLicenceScreen(), IDnowQesNameConfirmingActivity::class.java)
        // The terms screen is built directly, with no intent, while the name screen from the line
        // above is still live.
        val terms = Robolectric.buildActivity(IDnowQesTermsActivity::class.java).setup().also { controllers += it }.get()
        val proceed = terms.findViewById<View>(IdRes.id_button_proceed)
        proceed.performClick() // not accepted yet: only a hint
        shadowOf(Looper.getMainLooper()).idle()
        // Before the terms box is ticked, proceed must not add the camera permission prompt.
        assertTrue(terms.supportFragmentManager.fragments.none { it is CameraPermissionFragment })
        terms.findViewById<View>(IdRes.id_terms_and_service).performClick()
        proceed.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // `single()` requires exactly one prompt after the accepted proceed.
        val prompt = terms.supportFragmentManager.fragments.filterIsInstance<CameraPermissionFragment>().single()
        prompt.requireView().findViewById<View>(IdRes.promptConfirmButton).performClick()
        // `idleFor` advances the looper clock by one second, running tasks delayed up to that
        // long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // `!!` fails the test if no ResultFragment is attached to the terms screen.
        val result = ResultFragment.find(terms)!!.requireView().findViewById<TextView>(IdRes.resultMessage)
        assertEquals("USER_CANCELLATION_TERMS_DENIED", result.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The terms accepted, the screen recreated (as on a rotation) shows the box checked. */
    @Test
    fun acceptedSigningTermsOutliveARecreation() {
        NetworkClient.api().flowType = "QES_ONLY"
        startedFrom(consentOnLicenceScreen(), IDnowQesNameConfirmingActivity::class.java)
        val controller = Robolectric.buildActivity(IDnowQesTermsActivity::class.java).setup().also { controllers += it }
        controller.get().findViewById<View>(IdRes.id_terms_and_service).performClick()
        val terms = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(terms.termsCheckBox.isChecked)
    }

    @Test
    fun anEmiratesCardAccountReadsTheCardsChip() {
        // The card number set here is read back from SessionConfig below, once the NFC step is
        // visible.
        NetworkClient.api().emiratesCard = StartEmiratesNfcComponentResponse.Data("784198210000190", "07/06/1982", "03/08/2030")
        // NFC is reported as a system feature, as present hardware and, through the adapter's
        // shadow, as enabled.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val nfc = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())
        shadowOf(nfc).setEnabled(true)
        val ident = startedFrom(consentOnLicenceScreen(), IDnowActivity::class.java)
        var step: NfcFragment? = null
        // Polls up to 50 times, sleeping 100 ms and idling only while the NFC step is not yet
        // visible. Once it is found, the remaining rounds do nothing.
        repeat(50) {
            step = step ?: NfcFragment.find(ident)?.takeIf { it.isVisible }
            if (step == null) Thread.sleep(100).also { shadowOf(Looper.getMainLooper()).idle() }
        }
        assertEquals("784198210000190", SessionConfig.getInstance().cardNumber)
        // `step!!` throws if the step never became visible within about five seconds.
        step!!.requireView().performClick()

        val reading = startedFrom(ident, IDnowEmiratesNfcActivity::class.java)
        // the card input's button: shown in the vendor's demo package alone (README, identity and licence verification)
        assertEquals(View.GONE, reading.findViewById<View>(IdRes.cardInputButton).visibility)
        reading.findViewById<View>(IdRes.startButton).performClick()
        // The two-second `idleFor` runs delayed work after start, before the reading fragment and
        // reader mode are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotNull(reading.supportFragmentManager.findFragmentByTag(NfcReadingFragment::class.java.simpleName))
        assertTrue(shadowOf(nfc).isInReaderMode)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The cancel dialog open on the card reading screen, the screen recreated (as on a rotation): its confirm still ends the ident. */
    @Test
    fun theCancelDialogOutlivesARecreationOfTheCardReadingScreen() {
        NetworkClient.api().emiratesCard = StartEmiratesNfcComponentResponse.Data("784198210000190", "07/06/1982", "03/08/2030")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // Unlike the test above, this one does not enable the NFC adapter.
        val ident = startedFrom(consentOnLicenceScreen(), IDnowActivity::class.java)
        var step: NfcFragment? = null
        repeat(50) {
            step = step ?: NfcFragment.find(ident)?.takeIf { it.isVisible }
            if (step == null) Thread.sleep(100).also { shadowOf(Looper.getMainLooper()).idle() }
        }
        step!!.requireView().performClick()
        // `finishWithCancel` is called on the card reading activity that `startedFrom` built and
        // recorded.
        startedFrom(ident, IDnowEmiratesNfcActivity::class.java).run { finishWithCancel(this, IdRes.fragmentContainer) }
        shadowOf(Looper.getMainLooper()).idle()
        // The card reading screen's controller was added last, so this recreates that screen with
        // the cancel dialog open.
        val reading = controllers.last().recreate().get() as IDnowEmiratesNfcActivity
        shadowOf(Looper.getMainLooper()).idle()
        CancelDialogFragment.find(reading)!!.requireView().findViewById<View>(IdRes.cancelConfirmButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Safe calls turn a missing result fragment into null, which fails the `assertEquals`
        // instead of throwing.
        val result = ResultFragment.find(reading)?.requireView()?.findViewById<TextView>(IdRes.resultMessage)
        assertEquals(CancelDialogFragment.DEFAULT_REASON, result?.text?.toString())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
