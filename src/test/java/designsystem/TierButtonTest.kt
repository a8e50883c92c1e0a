/*
 * Builds the button in code with a text attribute, clicks its inner button while it loads and
 * again afterwards, and counts the clicks the outer listener receives.
 */
package designsystem

import android.app.Activity
import android.widget.Button
import com.aldenor.ui.R
import com.aldenor.ui.widget.TierButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Tier button: its text from the layout attribute; a click while it loads is dropped. */
@RunWith(RobolectricTestRunner::class)
class TierButtonTest {
    @Test
    fun clicksWhileLoadingAreDropped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The attribute set stands in for layout XML, so the text comes from the same attribute
        // path.
        val button = TierButton(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.buttonText, "Pay").build())
        var clicks = 0
        button.setOnClickListener { clicks++ }
        val inner = button.findViewById<Button>(R.id.button)

        button.setLoading(true)
        // Dropped: loading blocks the click from reaching the listener.
        inner.performClick()
        button.setLoading(false)
        inner.performClick()

        assertEquals("Pay", button.text.toString())
        // Only the click made after loading ended is counted.
        assertEquals(1, clicks)
    }
}
