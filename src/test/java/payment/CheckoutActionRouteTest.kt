package payment

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import app.resources.ResourceIds
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.Threeds2FingerprintAction
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import psd2.PaymentActionActivity
import testing.StartedMapTest
import testing.await
import testing.payTheDayPassFromTheWallet
import testing.started

/**
 * 3-D Secure from the started app: the shop's day pass, its checkout sheet pays, the platform answers the order with
 * the provider's action; the sheet asks, opens the action screen with it, and shows the error when it comes back
 * cancelled (the stand-in hands out no provider key).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class CheckoutActionRouteTest : StartedMapTest() {
    @Test
    fun anOrderAnsweredWithTheProvidersActionOpensTheActionScreen() {
        server.paymentMethods.addCard("Visa 4242", "Visa")
        server.orders.asksForAction = true
        val shop = payTheDayPassFromTheWallet { type, intent -> open(type, intent).setup().get() }

        // The bank's confirmation asked, its confirm opens the action screen with the platform's 3-D Secure action.
        val ask = await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals(shop.getString(R.string.payment_action_dialog_message), shadowOf(ask).message.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val request = started(shop, PaymentActionActivity::class.java)
        assertTrue(request.getParcelableExtra<Action>(PaymentActionActivity.EXTRA_ACTION) is Threeds2FingerprintAction)

        // Without the provider's key the screen comes back cancelled: the sheet shows the error.
        val screen = open(PaymentActionActivity::class.java, request).setup().get()
        shadowOf(shop).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val error = await { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(shop.getString(ResourceIds.errorDialogMessage), error.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
