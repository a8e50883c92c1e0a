/*
 * Holds gradient colour stops for light and dark themes as (offset, colour) pairs at 0, 0.52 and
 * 1, each colour softened through ColorPalette.withAlpha.
 */
package rider.stats2

import androidx.compose.ui.graphics.Color
import theme.ColorPalette

object GradientColors {
    val lightStops: List<Pair<Float, Color>> = listOf(
        0.0f to ColorPalette.withAlpha(Color(4282432255), 0.17f),
        0.52f to ColorPalette.withAlpha(Color(4283455487), 0.17f),
        1.0f to ColorPalette.withAlpha(Color(4284958376), 0.17f)
    )

    /**
     * Dark alphas vary per stop.
     */
    val darkStops: List<Pair<Float, Color>> = listOf(
        0.0f to ColorPalette.withAlpha(Color(4289191935), 0.21f),
        0.52f to ColorPalette.withAlpha(Color(4280741535), 0.11f),
        1.0f to ColorPalette.withAlpha(Color(4278958301), 0.24f)
    )
}
