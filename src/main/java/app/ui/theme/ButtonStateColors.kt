package app.ui.theme

import androidx.compose.ui.graphics.Color

internal data class ButtonStateColors(
    val default: ButtonColors,
    val destructive: ButtonColors
) {
    /**
     * Destructive picks the palette first, then enabled picks normal or disabled text within it.
     */
    fun resolveTextColor(destructive: Boolean, enabled: Boolean): Color {
        val colors = if (destructive) this.destructive else default
        return if (enabled) colors.textColor else colors.disabledTextColor
    }
}
