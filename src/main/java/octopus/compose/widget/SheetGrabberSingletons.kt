/*
 * Places SheetGrabber in a full-width column 40 dp tall, centred horizontally and aligned to the
 * top. sheetGrabberPreview then shows that sample as a single sub-section titled "Default".
 */
package octopus.compose.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.demo.subSection

object SheetGrabberSingletons {

    val sheetGrabber: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            Arrangement.Top,
            Alignment.CenterHorizontally,
        ) {
            SheetGrabber()
        }
    }

    /**
     * The preview shows the sheetGrabber sample, not a bare SheetGrabber, so it keeps the column's
     * size and centring.
     */
    val sheetGrabberPreview: @Composable () -> Unit = {
        subSection("Default", sheetGrabber)
    }
}
