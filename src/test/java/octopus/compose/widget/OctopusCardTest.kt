/*
 * Checks that a tap on OctopusCard runs its onClick, by sending real touch events to the
 * ComposeView that hosts it. A down and an up at the same point, 50 ms apart, make the tap. The
 * looper is idled before, so the card is laid out, and after, so the gesture is handled; the
 * counter must then be exactly 1.
 */
package octopus.compose.widget

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import app.ui.theme.OctopusTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OctopusCardTest {

    @Test
    fun aTapOnTheCardRunsItsClick() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var clicks = 0
        val view = ComposeView(activity).apply {
            setContent { OctopusTheme { OctopusCard(onClick = { clicks++ }) { Text("Card") } } }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        // Both events share this down time; the up event's time is 50 ms later.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, clicks)
    }
}
