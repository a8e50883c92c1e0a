/*
 * Fixed ARGB background colours for the light and dark Banner.
 */
package app.ui.banner

import androidx.compose.ui.graphics.Color

internal object BannerColors {
    val lightColor = Color(0xFFE9F7F6)
    val darkColor = Color(0xFF067A72)
}
