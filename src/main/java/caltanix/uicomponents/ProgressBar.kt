/*
 * Draws a horizontal progress bar as a full-width rounded track with a filled box inside it that
 * covers the given fraction of the track's width.
 */
package caltanix.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    fraction: Float,
    color: Color,
    backgroundColor: Color,
    height: Dp = 5.dp
) {
    // The row has no height of its own, so its height is the height of the inner box.
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .fillMaxWidth(),
    ) {
        // fillMaxWidth(fraction) sizes the fill against the row's width, so a fraction of 0.25 on
        // a 200dp track fills 50dp.
        Box(
            modifier = Modifier
                .background(
                    color,
                    RoundedCornerShape(8.dp)
                )
                .height(height)
                .fillMaxWidth(fraction)
        )
    }
}
