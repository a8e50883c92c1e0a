/*
 * Holds a list item's background colors for its normal and pressed states.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

data class ListItemColors(
    val background: ListItemBackgroundColors
) {
    data class ListItemBackgroundColors(
        val normal: Color,
        val pressed: Color
    )
}
