/*
 * Holds six secondary color slots whose defaults come from package-level theme colors; with no
 * factory here, callers construct or copy it directly.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

data class SecondaryColors(
    val lightGreen: Color = app.ui.theme.salmon,
    val lightBlue: Color = app.ui.theme.coral,
    val lightOrange: Color = app.ui.theme.peach,
    val backgroundGreen: Color = app.ui.theme.vehicleGreen,
    val backgroundBlue: Color = app.ui.theme.green,
    val backgroundOrange: Color = app.ui.theme.blue,
)
