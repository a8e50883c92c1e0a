package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Ripple and both text colors have no default and must always be given by the caller.
 */
internal data class ButtonColors(
    val backgroundColor: Color = Color.f(),
    val borderStrokeColor: Color = Color.f(),
    val disabledBackgroundColor: Color = Color.f(),
    val disabledBorderStrokeColor: Color = Color.f(),
    val rippleColor: Color,
    val textColor: Color,
    val disabledTextColor: Color,
    val loadingProgressColor: Color = Color.f()
)
