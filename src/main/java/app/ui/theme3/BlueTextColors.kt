/*
 * Repeats the blue and white colours of WhiteTextColors and keeps a reference to that object.
 */
package app.ui.theme3

import androidx.compose.ui.graphics.Color

object BlueTextColors {
    val colors = WhiteTextColors
    val blue = Color(0xFF060A1E)
    val white = Color(0xFFFFFFFF)
}
