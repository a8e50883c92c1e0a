/*
 * Groups the background, disabled background and ripple colors of an icon button's normal state.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

data class IconButtonStateColors(
    val normal: IconButtonColors
) {
    data class IconButtonColors(
        val backgroundColor: Color,
        val disabledBackgroundColor: Color,
        val rippleColor: Color
    )
}
