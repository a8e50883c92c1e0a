package p10

import android.app.Activity
import com.adyen.checkout.components.model.payments.response.RedirectAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.session.PaymentKeysState
import psd2.CancellationType
import psd2.PaymentActionActivity

/** The payment provider's action screen that the checkout sheet opens: without the provider's client key it answers cancelled. */
@RunWith(RobolectricTestRunner::class)
class PaymentActionTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun withoutTheProvidersKeysTheActionComesBackCancelled() {
        startKoin { modules(module { single { PaymentKeysState() } }) }
        val intent = PaymentActionActivity.createActionIntent(RuntimeEnvironment.getApplication(), RedirectAction().apply { type = "redirect" })

        val screen = Robolectric.buildActivity(PaymentActionActivity::class.java, intent).setup().get()

        assertTrue(screen.isFinishing)
        val result = shadowOf(screen)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        assertEquals(CancellationType.FETCH_CONFIGURATION_FAILURE, result.resultIntent.getSerializableExtra(PaymentActionActivity.EXTRA_CANCELLATION_TYPE))
    }
}
