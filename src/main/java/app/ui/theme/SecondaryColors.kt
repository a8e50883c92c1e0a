package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every field has a palette default, so a bare constructor call yields a complete set with no
 * composition needed.
 */
data class SecondaryColors(
    val lightGreen: Color = ColorPalette.salmon,
    val lightBlue: Color = ColorPalette.coral,
    val lightOrange: Color = ColorPalette.peach,
    val backgroundGreen: Color = ColorPalette.vehicleGreen,
    val backgroundBlue: Color = ColorPalette.green,
    val backgroundOrange: Color = ColorPalette.blue,
)
