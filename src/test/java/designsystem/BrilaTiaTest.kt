/*
 * Composes the two-button control with the bottom button disabled, taps the centre of each button
 * with a raw down/up pair, and counts which click handlers ran.
 */
package designsystem

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import app.icons.Icon
import app.ui.theme.OctopusTheme
import brilatia.BrilaTia
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrilaTiaTest {

    @Test
    fun theTopButtonClicksAndTheDisabledBottomOneDoesNot() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var top = 0
        var bottom = 0
        val view = ComposeView(activity).apply {
            setContent {
                OctopusTheme {
                    // The same icon is used for both buttons, so the two can only be told apart by
                    // their position.
                    BrilaTia(Icon.FILTER, Icon.FILTER, onTopButtonClick = { top++ }, onBottomButtonClick = { bottom++ }, bottomEnabled = false)
                }
            }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        // 48dp buttons at mdpi, one above the 1dp divider, one below it.
        listOf(24f, 73f).forEach { y ->
            val time = SystemClock.uptimeMillis()
            // Down and up share a down time 50 ms apart, which reads as a tap; both coordinates
            // are in pixels, the same as dp at mdpi.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 24f, y, 0))
            // y = 73 is the bottom button's centre: 48 for the top button plus 1 for the divider
            // gives 49, plus half of 48.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 24f, y, 0))
            // Idling delivers the click before the next tap begins.
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The top button counts one click; the disabled bottom button counts none.
        assertEquals(1 to 0, top to bottom)
    }
}
