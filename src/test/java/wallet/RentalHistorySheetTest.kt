/*
 * Tests the rental history screens of the started app against `server`. One test calls the view
 * model's invoice download directly. One creates 21 finished rentals over HTTP, then pages,
 * scrolls and taps through the map's ride history list. One shows a ride sheet on a bare activity.
 * Answers arrive on other threads, so each wait polls the main looper with short real-time sleeps
 * and gives up after ten seconds, leaving the asserts to report a missed state.
 */
package wallet

import android.Manifest
import android.os.Looper
import com.aldenor.app.TierApplication
import com.aldenor.app.ui.map.MapActivity
import com.aldenor.app.ui.navigation.AppNavigationEvent
import org.robolectric.annotation.Config
import testing.StartedMapTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.ui.history.RideHistoryFragment
import java.net.HttpURLConnection
import java.net.URL
import com.aldenor.app.R
import org.joda.time.DateTime
import org.robolectric.Robolectric
import rental.history.RentalHistory
import rentalhistory.RentalHistoryBottomSheet
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rentalhistory.RentalHistoryViewModel
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** The rental history, as KoinStarter's modules build it: the ride history's pages, loaded as the list is scrolled; the ride sheet a ride's tap opens; an invoice the platform has no PDF of. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class RentalHistorySheetTest : StartedMapTest() {

    @Test
    fun anInvoiceThatCannotBeFetchedEndsTheLoadingAndShowsTheSnackbar() {
        // Resolved from the Koin container that is already running rather than built here, so it
        // carries the dependencies the app's modules bind.
        val viewModel = GlobalContext.get().get<RentalHistoryViewModel>()
        val snackbars = AtomicInteger()
        // Counting rather than flagging lets the test tell exactly one snackbar from several.
        viewModel.invoiceEvents.snackbarEvents.subscribe { snackbars.incrementAndGet() }

        // "ride-unknown" is never added to the server, and the test expects the download to fail
        // with it.
        viewModel.downloadInvoice("ride-unknown", "invoice.pdf", "1001")
        val end = System.currentTimeMillis() + 10_000
        // Both conditions are awaited because the snackbar can come before the loading flag
        // clears; stopping at the first snackbar could read a stale isLoading.
        while ((snackbars.get() == 0 || viewModel.isLoading) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        assertEquals(1, snackbars.get())
        assertFalse(viewModel.isLoading)
    }

    @Test
    fun aRideHistoryLongerThanAPageLoadsItsNextPageOnScrollAndATapOpensItsSheet() {
        server.paymentMethods.addCard("Visa", "visa")
        // 21 rides is one more than a first page holds. The list shows 1 header + 20 rides = 21
        // items after the first load, and the 21st ride alone makes 22 once the next page comes
        // in.
        repeat(21) { i ->
            server.addVehicle("v-${104200 + i}", 104200 + i, "escooter", 52.52, 13.40, 80)
            // Each rental is started with the vehicle's id in the JSON body, and its id is cut
            // from the response by the regex; find(...)!! throws if the answer has no "id" field,
            // so a failed start stops the test here.
            val start = URL(server.baseUrl + "v1/rental/start").openConnection() as HttpURLConnection
            start.requestMethod = "POST"
            start.doOutput = true
            start.outputStream.use { it.write("""{"data":{"vehicle":{"vehicleId":"v-${104200 + i}"}}}""".toByteArray()) }
            val id = Regex("\"id\":\"([^\"]+)\"").find(start.inputStream.bufferedReader().readText())!!.groupValues[1]
            (URL(server.baseUrl + "v1/rental/$id/end").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"; doOutput = true; outputStream.use { it.write("{}".toByteArray()) }
            }.responseCode
        }
        val app = RuntimeEnvironment.getApplication()
        // Location permissions are granted before the activity is built, so they are already held
        // when setup runs its lifecycle.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(MapActivity::class.java).also { opened = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // No file sends the map's ride history event (README, rental history): the test sends it on the map's navigator.
        activity.viewModel.navigator.onNext(AppNavigationEvent.OpenTutorialEvent)
        shadowOf(Looper.getMainLooper()).idle()
        // The ride history is a nav host destination, so it is found as the host's primary
        // navigation fragment, not in the activity's own fragment manager.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        assertTrue(host.primaryNavigationFragment is RideHistoryFragment)
        val list = activity.findViewById<RecyclerView>(R.id.rideHistoryList)
        // Robolectric draws no frames, so the list is measured and laid out by hand at 1080 by 600
        // pixels; RecyclerView binds rows only during layout, and findViewHolderForAdapterPosition
        // finds only rows the last layout placed.
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
        }
        // Waits until the adapter holds at least count items or ten seconds pass, then lays the
        // list out whatever the outcome, so the following asserts see the rows as they stand.
        fun idleUntil(count: Int) {
            val end = System.currentTimeMillis() + 10_000
            while ((list.adapter?.itemCount ?: 0) < count && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            layOut()
        }
        idleUntil(21)
        assertEquals(21, list.adapter!!.itemCount) // a month's header and the first page's 20 rides

        // Scrolling far past the content clamps at the list's end, bringing the last row into
        // view; the test expects this to fetch the next page.
        list.scrollBy(0, 100_000)
        idleUntil(22)
        assertEquals(22, list.adapter!!.itemCount)
        // A first visible position above zero shows the scroll really moved the list.
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)

        // Position 21 is the 22nd item: the one ride of the second page, after the header and the
        // first 20. scrollToPosition only requests the position, so layOut must run before the
        // row's holder exists.
        list.scrollToPosition(21)
        layOut()
        val row = list.findViewHolderForAdapterPosition(21)!!.itemView
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.fragments.filterIsInstance<RentalHistoryBottomSheet>().single()
        // The vehicle code is cut from the row's "Vehicle ..." text; single() fails if the row
        // shows none or several such texts. Finding the same code in the sheet ties the sheet to
        // the tapped ride.
        val code = row.texts().single { it.startsWith("Vehicle ") }.removePrefix("Vehicle ")
        assertTrue(sheet.requireView().texts().contains(code))
        // This ride is expected to offer no payment, unlike the unpaid invoice in the last test.
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.rentalHistoryPayInvoice).visibility)
    }

    /**
     * Collects the text of every TextView under a view, depth first in child order; views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private fun View.texts(): List<String> =
        (if (this is TextView) listOf(text.toString()) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList())

    @Test
    fun theSheetOffersThePaymentOfARetryableInvoiceAndTellsWhenItsPdfCannotBeHad() {
        // The ride exists only in memory and reaches the sheet through its arguments; its invoice
        // id is never given to the server, which the failing download below relies on.
        val invoice = RentalHistory.Invoice("invoice-unknown", "42", RentalHistory.Invoice.InvoiceState.UNPAID, true, "5.00", null, null)
        val ride = RentalHistory(12, DateTime(2026, 3, 4, 9, 5), DateTime(2026, 3, 4, 9, 17), "1001", invoice)
        val controller = open(AppCompatActivity::class.java)
        // The MaterialComponents theme is set on the built but not yet set up activity, since a
        // theme only takes effect if set before onCreate inflates views; getIdentifier looks the
        // style up by name at run time.
        controller.get().apply { setTheme(resources.getIdentifier("Theme.MaterialComponents.Light", "style", packageName)) }
        val activity = controller.setup().get()
        // The ride goes into the arguments under "rentalHistoryAttr", the key the sheet reads it
        // from.
        val sheet = RentalHistoryBottomSheet().apply { arguments = bundleOf("rentalHistoryAttr" to ride) }
        sheet.show(activity.supportFragmentManager, "ride")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.rentalHistoryPayInvoice).visibility)
        // Start and end at 9:05 and 9:17 are expected as "09:05 - 09:17": two-digit hours and
        // minutes joined by " - ".
        assertTrue(sheet.requireView().texts().contains("09:05 - 09:17"))
        val failures = AtomicInteger()
        sheet.screen.invoiceEvents.snackbarEvents.subscribe { failures.incrementAndGet() }
        sheet.requireView().findViewById<View>(R.id.rentalHistoryDownloadInvoice).performClick()
        val end = System.currentTimeMillis() + 10_000
        // Only the failure is awaited; the loading view is checked after one more idle, so updates
        // posted with the snackbar have run.
        while (failures.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, failures.get())
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.rentalHistoryLoading).visibility)
    }
}
