/*
 * Composes a single pill row and then the three-pill text sample under the theme, measures both
 * through onGloballyPositioned, and checks that the stack of three is exactly three rows tall.
 */
package designsystem

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import app.ui.theme.OctopusTheme
import octopus.compose.widget.OctopusPillLambdas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PillTest {

    @Test
    fun thePillsLongLabelStaysOnOneLine() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Sizes are written from layout callbacks and read only after the looper has idled.
        var row = 0
        var stacked = 0
        val view = ComposeView(activity).apply {
            setContent {
                OctopusTheme {
                    Column {
                        // One pill row's height is the unit the stack is compared against.
                        Box(Modifier.onGloballyPositioned { row = it.size.height }) { OctopusPillLambdas.pillRowLambda() }
                        // Three pills, the last with a label far wider than the screen.
                        Column(Modifier.onGloballyPositioned { stacked = it.size.height }) { OctopusPillLambdas.pillTextLambda() }
                    }
                }
            }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(row > 0)
        // If the long label wrapped, its pill would be taller and the stack would be more than
        // three rows.
        assertEquals(3 * row, stacked)
    }
}
