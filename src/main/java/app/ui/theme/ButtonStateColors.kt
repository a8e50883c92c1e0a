package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The disabled colors have no default and must always be given by the caller.
 */
data class ButtonStateColors(
    val backgroundColor: Color = Color.Transparent,
    val backgroundOpacity: Color = Color.Transparent,
    val ripplePrimary: Color = Color.Transparent,
    val rippleSecondary: Color = Color.Transparent,
    val disabledButtonBackgroundOpacity: Color,
    val disabledButtonContent: Color,
    val textColor: Color = Color.Transparent,
    val disabledButtonBorderStroke: Color
) {
    fun ripple(): Color = ripplePrimary

    fun content(): Color = textColor

    fun disabledContent(): Color = disabledButtonContent
}
