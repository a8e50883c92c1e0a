package p16

import android.widget.Button
import android.widget.TextView
import com.aldenor.app.R
import com.aldenor.app.TierApplication
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StartedMapTest

/** The map's rental error sheet: a start the platform refuses shows its reason, and the sheet's button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TierApplication::class)
class MapRentalErrorSheetTest : StartedMapTest() {
    @Test
    fun aStartRefusedForAnotherLiveRentalShowsTheErrorSheet() {
        val map = startFromTheCard("v-refused") {
            // Another of the rider's devices reserves a vehicle first: the platform holds one live rental a rider.
            (URL(server.baseUrl + "v1/rental/start-reservation").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                doOutput = true
                outputStream.use { it.write("""{"vehicleId":"v-other","lat":52.5,"lng":13.4}""".toByteArray()) }
                assertEquals(201, responseCode)
            }
        }
        val sheet = { map.childFragmentManager.findFragmentByTag("ErrorBottomSheetFragment") }
        waitOnMain { sheet()?.view != null }
        val view = sheet()!!.requireView()
        assertEquals(map.getString(R.string.rental_api_error_title), view.findViewById<TextView>(R.id.errorSheetTitle).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.errorSheetDescription).text.startsWith(map.getString(R.string.rental_api_error_message)))

        view.findViewById<Button>(R.id.errorSheetButton).performClick()
        waitOnMain { sheet() == null }
        assertEquals(null, sheet())
    }
}
