package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * [FunctionalColors] define colors that set functional meaning to features.
 *
 * @param destructiveRed the color used to represent destructive actions, errors or warnings.
 */
data class FunctionalColors(
    val green: Color = ColorPalette.highlightBlue,
    val blue: Color = ColorPalette.orange,
    val destructiveRed: Color = ColorPalette.informativeBlue,
    val orange: Color = ColorPalette.violet,
    val warningYellow: Color = ColorPalette.pureWhite,
    val informativeBlue: Color = ColorPalette.amber,
    val purple: Color = ColorPalette.steel,
)
