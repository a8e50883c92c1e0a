/*
 * Two test classes, each starting a rental from the map's vehicle card and checking the error
 * bottom sheet that the refused start opens. The first causes the refusal by reserving another
 * vehicle over HTTP inside the block that startFromTheCard takes. It checks the sheet's title and
 * description, and that the sheet's button removes it. The second starts with withCard set to
 * false, checks the preauth failure texts, and checks that the button launches PaymentActivity.
 */
package mapscreens

import android.widget.Button
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import com.aldenor.payment.ui.PaymentActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The map's rental error sheet: a start the platform refuses shows its reason, and the sheet's button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapRentalErrorSheetTest : StartedMapTest() {
    @Test
    fun aStartRefusedForAnotherLiveRentalShowsTheErrorSheet() {
        // The block runs inside startFromTheCard and creates the other live rental that the start
        // is then refused for.
        val map = startFromTheCard("v-refused") {
            // Another of the rider's devices reserves a vehicle first: the platform holds one live rental a rider.
            server.addVehicle("v-other", 2002, "escooter", 52.5, 13.4, 80)
            (URL(server.baseUrl + "v1/rental/start-reservation").openConnection() as HttpURLConnection).run {
                // A raw POST to the server's reservation endpoint, carrying the vehicle id and
                // position as JSON. use closes the stream before the response is read.
                requestMethod = "POST"
                doOutput = true
                outputStream.use { it.write("""{"vehicleId":"v-other","lat":52.5,"lng":13.4}""".toByteArray()) }
                // A 201 confirms the reservation exists, so the later refusal comes from the live
                // rental and not from a failed setup.
                assertEquals(201, responseCode)
            }
        }
        val sheet = { map.childFragmentManager.findFragmentByTag("ErrorBottomSheetFragment") }
        waitOnMain { sheet()?.view != null }
        val view = sheet()!!.requireView()
        assertEquals(map.getString(R.string.rental_api_error_title), view.findViewById<TextView>(R.id.errorSheetTitle).text.toString())
        // Only the start of the description is compared with the message.
        assertTrue(view.findViewById<TextView>(R.id.errorSheetDescription).text.startsWith(map.getString(R.string.rental_api_error_message)))

        view.findViewById<Button>(R.id.errorSheetButton).performClick()
        // The sheet counts as closed once its tag lookup returns null.
        waitOnMain { sheet() == null }
        assertEquals(null, sheet())
    }
}

/** A start refused for no payment method on file (this class's stand-in holds no card): the sheet's button opens the payments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapStartWithoutPaymentMethodTest : StartedMapTest() {
    @Test
    fun aStartWithNoPaymentMethodOnFileShowsItsSheetWhoseButtonOpensThePayments() {
        // withCard = false leaves no payment method on file, which is what the start is refused
        // for.
        val map = startFromTheCard("v-no-card", withCard = false)
        val sheet = { map.childFragmentManager.findFragmentByTag("ErrorBottomSheetFragment") }
        waitOnMain { sheet()?.view != null }
        val view = sheet()!!.requireView()
        assertEquals(map.getString(R.string.preauth_failed_error_title), view.findViewById<TextView>(R.id.errorSheetTitle).text.toString())
        assertEquals(map.getString(R.string.preauth_failed_error_message), view.findViewById<TextView>(R.id.errorSheetDescription).text.toString())

        view.findViewById<Button>(R.id.errorSheetButton).performClick()
        // peekNextStartedActivity looks without consuming; nextStartedActivity below then takes
        // the intent from the shadow's queue.
        waitOnMain { shadowOf(map.requireActivity()).peekNextStartedActivity() != null }
        assertEquals(PaymentActivity::class.java.name, shadowOf(map.requireActivity()).nextStartedActivity.component?.className)
    }
}
