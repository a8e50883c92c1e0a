package brand

import androidx.compose.ui.graphics.Color

/**
 * The brand tones the theme's text spans and disabled icons are drawn in, taken from the theme's palette.
 */
object BrandPalette {
    val primaryTone: Color = app.ui.theme.blue
    val primaryTint: Color = app.ui.theme.highlightBlue
    val secondaryTone: Color = app.ui.theme.green
    val secondaryTint: Color = app.ui.theme.vehicleGreen
    val tertiaryTone: Color = app.ui.theme.orange
    val tertiaryTint: Color = app.ui.theme.highlightOrange
    val neutralTone: Color = app.ui.theme.steel
    val neutralDisabled: Color = app.ui.theme.violet
}
