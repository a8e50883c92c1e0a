package payment

import android.app.Activity
import app.di13.KoinStarter
import com.aldenor.payment.braintree.PayPalConfirmationActivity
import errors.PaymentErrorType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.platform.PlatformServer

/** PayPal's confirmation screen as the manifest and KoinStarter's payment module give it: its result goes back in extras. */
@RunWith(RobolectricTestRunner::class)
class PayPalConfirmationTest {
    private val server = PlatformServer.start()

    @Before
    fun start() {
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        runCatching { stopKoin() }
        // The screen's loader spins for ever: frames wait for the clock, which these tests do not move.
        ShadowChoreographer.setPaused(true)
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        ShadowChoreographer.setPaused(false)
        stopKoin()
        server.stop()
    }

    private fun errorOf(activity: Activity): Any? {
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        return result.resultIntent.getSerializableExtra("EXTRA_PAY_PAL_ERROR_TYPE")
    }

    @Test
    fun withoutTheBraintreeKeyTheScreenEndsWithMissingTokenizationKey() {
        val activity = Robolectric.buildActivity(PayPalConfirmationActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
        assertEquals(PaymentErrorType.MISSING_TOKENIZATION_KEY, errorOf(activity))
    }
}
