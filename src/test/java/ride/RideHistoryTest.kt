/*
 * Starts a PlatformServer for each test and the app's Koin graph through KoinStarter, then creates
 * and ends a rental with plain HTTP posts. It then hosts RideHistoryFragment in a bare
 * FragmentActivity. The list is polled until its adapter holds two rows, then laid out at a fixed
 * size so that position 1 gets a view holder, whose texts are gathered recursively. The base URL
 * property is set before KoinStarter, so the graph it starts is built with this server's address.
 */
package ride

import android.os.Looper
import app.di13.KoinStarter
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.R
import com.aldenor.app.ui.history.RideHistoryFragment
import java.net.HttpURLConnection
import java.net.URL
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
import standin.platform.PlatformServer

/** The drawer's ride history (map graph's rideHistoryFragment, the map module's view model on the rental history's pages): an ended ride is listed under its month. */
@RunWith(RobolectricTestRunner::class)
class RideHistoryTest {
    private lateinit var server: PlatformServer

    @Before
    fun start() {
        server = PlatformServer.start()
        // Set before KoinStarter runs, so anything built at start reads this server's address.
        System.setProperty(PlatformServer.BASE_URL_PROPERTY, server.baseUrl)
        // Ends any Koin context left running by another test; runCatching swallows the failure
        // when none is running.
        runCatching { stopKoin() }
        KoinStarter.start(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Posts a raw JSON body and returns the response text; any status outside 200..299 fails the
     * assertion before the body is read.
     */
    private fun post(path: String, body: String): String {
        val call = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.outputStream.write(body.toByteArray())
        assertTrue(call.responseCode in 200..299)
        return call.inputStream.bufferedReader().readText()
    }

    @Test
    fun anEndedRideIsListedUnderItsMonth() {
        server.addVehicle("v-104217", 104217, "escooter", 52.52, 13.40, 80)
        server.paymentMethods.addCard("Visa", "visa")
        val started = post("v1/rental/start", """{"data":{"vehicle":{"vehicleId":"v-104217"}}}""")
        // Takes the first "id" string field from the raw response; the !! fails the test if the
        // response has none.
        val rentalId = Regex("\"id\":\"([^\"]+)\"").find(started)!!.groupValues[1]
        post("v1/rental/$rentalId/end", "{}")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RideHistoryFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rideHistoryList)
        // Waits up to 5 seconds for two items, the month row and the ride row, since the history
        // pages arrive asynchronously.
        val deadline = System.currentTimeMillis() + 5000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(2, list.adapter!!.itemCount)
        // A RecyclerView binds no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val ride = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(texts(ride).contains("Vehicle 104217"))
        // A tap opens the ride's sheet: wallet.RentalHistorySheetTest, in the started app.
    }

    /**
     * Collects the text of every TextView depth-first; any view that is neither a TextView nor a
     * ViewGroup fails the cast.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else (0 until (view as android.view.ViewGroup).childCount).flatMap { texts(view.getChildAt(it)) }
}
