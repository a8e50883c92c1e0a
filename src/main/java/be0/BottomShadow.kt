/*
 * Draws a full-width strip that fades from translucent black at its top edge to transparent at its
 * bottom, like a shadow cast below a bar. The alpha parameter sets the starting opacity, and the
 * height parameter sets the size of the strip.
 */
package be0

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BottomShadow(alpha: Float = 0.10f, height: Dp = 8.dp) {
    val brush = Brush.verticalGradient(
        colors = listOf(Color.Black.copy(alpha = alpha), Color.Transparent)
    )
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(height)
            .background(brush)
    )
}
