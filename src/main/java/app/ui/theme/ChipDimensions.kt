/*
 * Holds chip height and spacing; the composable factory sets them to 32 dp and 8 dp.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ChipDimensions(
    val height: Dp,
    val spacing: Dp
) {
    /**
     * Computed alias of height, so copy(height = …) changes both values.
     */
    val minHeight: Dp get() = height

    companion object {
        @Composable
        fun build(): ChipDimensions = ChipDimensions(
            height = 32.dp,
            spacing = 8.dp
        )
    }
}
