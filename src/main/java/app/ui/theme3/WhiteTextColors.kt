/*
 * Dark blue and white text colours that GoogleText chooses between.
 */
package app.ui.theme3

import androidx.compose.ui.graphics.Color

object WhiteTextColors {
    val white = Color(0xFFFFFFFF)
    val blue = Color(0xFF060A1E)
}
