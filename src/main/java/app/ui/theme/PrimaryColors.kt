package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each default points at the package-level color of the same name, qualified so the parameter does
 * not shadow it.
 */
data class PrimaryColors(
    val green: Color = app.ui.theme.green,
    val vehicleGreen: Color = app.ui.theme.vehicleGreen,
    val blue: Color = app.ui.theme.blue,
    val orange: Color = app.ui.theme.orange,
    val informativeBlue: Color = app.ui.theme.informativeBlue,
    val highlightBlue: Color = app.ui.theme.highlightBlue,
    val highlightOrange: Color = app.ui.theme.highlightOrange
) {
    // The filled button draws onBrand on brand, the text buttons onBrand on the light screen: both must read.
    val brand: Color get() = orange
    val onBrand: Color get() = blue
    val freshAccent: Color get() = vehicleGreen
    val informativeAccent: Color get() = informativeBlue
    val positiveAccent: Color get() = green
}
