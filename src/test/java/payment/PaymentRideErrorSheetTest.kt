/*
 * Builds the payment error sheet from PaymentRideErrorHandler's config inside a bare
 * FragmentActivity with an empty host fragment. The two callbacks record change and add, so each
 * test can tell which one the primary button ran. pressButtonOf shows the sheet, checks its title,
 * presses the button and returns the sheet for further checks.
 */
package payment

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.featureflags2.ViewIds
import app.payment.contract.PaymentRideErrorHandler
import app.resources.ResourceIds
import com.aldenor.octopus.component.bottomsheet.OctopusModalBottomSheet
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.model.PaymentRideError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A ride refused for its payment method: the sheet names the error and its button sends the rider on. */
@RunWith(RobolectricTestRunner::class)
class PaymentRideErrorSheetTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The host fragment is added with commitNow, so it is attached before createErrorBottomSheet
     * receives it.
     */
    private fun pressButtonOf(error: PaymentRideError, calls: MutableList<String>): OctopusModalBottomSheet {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val config = PaymentRideErrorHandler.createErrorBottomSheet(host, error, { calls += "change" }, { calls += "add" })
        val sheet = OctopusModalBottomSheet(config)
        // show commits asynchronously; the idle after it creates the dialog and its views.
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        // The sheet's content is looked up from its dialog by the bsV2Root id.
        val root = sheet.dialog!!.findViewById<View>(ViewIds.bsV2Root)
        assertEquals(activity.getString(ResourceIds.paymentErrorTitle), root.findViewById<OctopusText>(ViewIds.title).text.toString())
        root.findViewById<OctopusButtonPrimary>(ViewIds.bottomPrimaryButton).callOnClick()
        idle()
        return sheet
    }

    @Test
    fun anUnavailableMethodSendsTheRiderToChangeIt() {
        val calls = mutableListOf<String>()
        val sheet = pressButtonOf(PaymentRideError.PaymentMethodNotAvailable("PAYMENT_METHOD_NOT_AVAILABLE"), calls)
        assertEquals(listOf("change"), calls)
        // The sheet is no longer added, so pressing the button dismissed it.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun aMissingMethodSendsTheRiderToAddOne() {
        val calls = mutableListOf<String>()
        pressButtonOf(PaymentRideError.PaymentMethodNotProvided("PAYMENT_METHOD_NOT_PROVIDED"), calls)
        // Only the callback is checked for a missing method.
        assertEquals(listOf("add"), calls)
    }
}
