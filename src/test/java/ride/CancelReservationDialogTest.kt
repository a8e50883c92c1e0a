/*
 * Shows CancelReservationDialog the way a host screen would and checks both buttons. Confirm must
 * deliver a fragment result under "CancelReservation" and dismiss the sheet. Close must dismiss it
 * with no result. showSheet() registers the result listener before the sheet is shown, so a result
 * set on confirm always reaches `results`.
 */
package ride

import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.reservation.CancelReservationDialog
import com.aldenor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The sheet that confirms a reservation cancellation, shown the way the map screen shows it. */
@RunWith(RobolectricTestRunner::class)
class CancelReservationDialogTest {
    /**
     * Keys of the fragment results received. JUnit makes a new test instance for each test method,
     * so each test starts with an empty list.
     */
    private val results = mutableListOf<String>()

    private fun showSheet(): CancelReservationDialog {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the created activity before setup() runs onCreate. That way the
        // sheet's views inflate with Material Components attributes available.
        controller.get().apply { setTheme(resources.getIdentifier("Theme.MaterialComponents.Light", "style", packageName)) }
        val activity = controller.setup().get()
        // The listener is tied to the activity's lifecycle. setup() leaves the activity resumed,
        // so results are delivered at once.
        activity.supportFragmentManager.setFragmentResultListener("CancelReservation", activity) { key, _ -> results += key }
        return CancelReservationDialog().also {
            it.show(activity.supportFragmentManager, "CancelReservation")
            // Runs the pending show transaction, so requireView() works as soon as showSheet()
            // returns.
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun confirmingHandsTheCancellationToTheMapAndCloses() {
        val sheet = showSheet()
        sheet.requireView().findViewById<Button>(R.id.confirmButton).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("CancelReservation"), results)
        // isAdded turns false only once the dismissal transaction has run, which is why the looper
        // is idled first.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun closingKeepsTheReservation() {
        val sheet = showSheet()
        sheet.requireView().findViewById<Button>(R.id.closeButton).performClick()
        ShadowLooper.idleMainLooper()

        // An empty list shows that closing set no result, so the host keeps the reservation.
        assertEquals(emptyList<String>(), results)
        assertFalse(sheet.isAdded)
    }
}
