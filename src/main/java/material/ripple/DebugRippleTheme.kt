/*
 * Supplies a fixed ripple color and alpha, computed for black content on a light theme, whatever
 * the real theme is.
 */
package material.ripple

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object DebugRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = RippleTheme.defaultRippleColor(Color.Black, lightTheme = true)

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.rippleAlphaOf(Color.Black, lightTheme = true)
}
