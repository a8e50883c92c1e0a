/*
 * Three fixed gradient stops, each pairing a fractional position from 0 to 0.78 with a color given
 * alpha 0.10, 0.15 or 0.22.
 */
package radar.confirmation

import androidx.compose.ui.graphics.Color
import theme.ColorPalette

object GradientStops {
    val gradientStops = listOf(
        0.0f to ColorPalette.withAlpha(Color(0xFF506D79), 0.10f),
        0.41f to ColorPalette.withAlpha(Color(0xFF4C5D74), 0.15f),
        0.78f to ColorPalette.withAlpha(Color(0xFF949C9E), 0.22f))
}
