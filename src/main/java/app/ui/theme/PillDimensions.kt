/*
 * Holds a pill's illustration height; iconSize reads the same value, and build() sets it to 24dp.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class PillDimensions(
    val illustrationHeight: Dp
) {
    /**
     * A getter, so copy() with a new height moves iconSize with it.
     */
    val iconSize: Dp get() = illustrationHeight

    companion object {
        @Composable
        fun build(): PillDimensions {
            return PillDimensions(24.dp)
        }
    }
}
