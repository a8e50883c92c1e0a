/*
 * Holds the fixed size and elevation of an icon button; build always returns 48dp and 8dp.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class IconButtonDimensions(
    val size: Dp,
    val elevation: Dp
) {
    companion object {
        @Composable
        fun build() = IconButtonDimensions(
            size = 48.dp,
            elevation = 8.dp
        )
    }
}
