package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * [FunctionalColors] define colors that set functional meaning to features.
 *
 * @param destructiveRed the color used to represent destructive actions, errors or warnings.
 */
data class FunctionalColors(
    val green: Color = app.ui.theme.green,
    val blue: Color = app.ui.theme.orange,
    val destructiveRed: Color = app.ui.theme.lightGreen,
    val orange: Color = app.ui.theme.violet,
    val warningYellow: Color = app.ui.theme.teal,
    val informativeBlue: Color = app.ui.theme.amber,
    val purple: Color = app.ui.theme.steel,
) {
    val negative: Color get() = destructiveRed
    val positive: Color get() = green
    val attention: Color get() = warningYellow
    val highlight: Color get() = informativeBlue
    val neutral: Color get() = purple
}
