/*
 * Applies the status bar colour and icon appearance to a window through its insets controller;
 * with a null window, both calls do nothing.
 */
package statusbar

import android.view.View
import android.view.Window
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

internal class StatusBarController(
    private val view: View,
    private val window: Window?
) : StatusBarStyler {

    private val insetsController = window?.let { WindowCompat.getInsetsController(it, view) }

    override fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        setDarkIcons(darkIcons)
        window?.run {
            // setDarkIcons has already run, so this branch is taken only when the controller still
            // reports no light appearance; the colour then goes through the transform.
            @ColorInt
            val statusBarColor = if (darkIcons && insetsController?.isAppearanceLightStatusBars != true) {
                transformColorForLightContent(color).toArgb()
            } else {
                color.toArgb()
            }
            setStatusBarColor(statusBarColor)
        }
    }

    override fun setDarkIcons(value: Boolean) {
        insetsController?.isAppearanceLightStatusBars = value
    }
}
