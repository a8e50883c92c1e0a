/*
 * Contract for setting the status bar colour and icon appearance.
 */
package statusbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

interface StatusBarStyler {
    /**
     * darkIcons defaults to true for colours whose luminance is above 0.5.
     */
    fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean = color.luminance() > 0.5f,
        transformColorForLightContent: (Color) -> Color = ButtonStateColors.defaultLightContentTransform()
    )

    fun setDarkIcons(value: Boolean)
}
