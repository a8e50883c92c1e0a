/*
 * Makes the server require the rider's authentication for an invoice, then starts a rental from
 * the vehicle card through the base class. It checks that the payment authorisation sheet opens
 * and shows the invoice title and message.
 */
package mapscreens

import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The map's payment authorisation: a start refused while an invoice awaits the rider's authentication opens its sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapPaymentAuthTest : StartedMapTest() {
    @Test
    fun aStartRefusedForAnInvoiceToAuthenticateOpensTheAuthorisationSheet() {
        // Set before the start, so the start is refused for this invoice.
        server.invoices.requireAuthentication("inv-map", "R-2026-7")
        val map = startFromTheCard("v-unpaid")

        // Looked up in the map's parent fragment manager, unlike the error sheets, which live in
        // its child manager.
        val sheet = { map.parentFragmentManager.findFragmentByTag("PaymentAuthFragmentTag") }
        waitOnMain { sheet()?.view != null }
        val view = sheet()!!.requireView()
        assertEquals(map.getString(R.string.payment_auth_invoice_title), view.findViewById<TextView>(R.id.paymentAuthTitle).text.toString())
        assertEquals(map.getString(R.string.payment_auth_invoice_message), view.findViewById<TextView>(R.id.paymentAuthMessage).text.toString())
    }
}
