package p16

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.aldenor.app.R
import com.aldenor.app.ui.map.error.ErrorBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map's rental error sheet: its texts, the retry button's action and the dismiss button. */
@RunWith(RobolectricTestRunner::class)
class MapRentalErrorSheetTest {

    private fun show(onAction: () -> Unit): Pair<AppCompatActivity, ErrorBottomSheetFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(it.get().resources.getIdentifier("Theme.MaterialComponents.Light", "style", it.get().packageName))
        }.setup().get()
        val sheet = ErrorBottomSheetFragment { onAction() }.apply {
            arguments = ErrorBottomSheetFragment.createArguments("No connection", "Try again [503]", "Retry", "Cancel")
        }
        sheet.show(activity.supportFragmentManager, "ErrorBottomSheetFragment")
        shadowOf(Looper.getMainLooper()).idle()
        return activity to sheet
    }

    @Test
    fun retryRunsTheRentalActionAndCancelOnlyCloses() {
        var retries = 0
        val (_, sheet) = show { retries++ }
        val view = sheet.requireView()
        assertEquals("No connection", view.findViewById<TextView>(R.id.errorSheetTitle).text.toString())
        assertEquals("Try again [503]", view.findViewById<TextView>(R.id.errorSheetDescription).text.toString())
        val cancel = view.findViewById<Button>(R.id.errorSheetNegativeButton)
        assertEquals(View.VISIBLE, cancel.visibility)
        assertEquals("Cancel", cancel.text.toString())

        cancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, retries)
        assertFalse(sheet.isAdded)

        val (_, second) = show { retries++ }
        second.requireView().findViewById<Button>(R.id.errorSheetButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, retries)
        assertFalse(second.isAdded)
    }
}
