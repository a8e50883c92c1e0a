/*
 * Holds the fixed dp sizes for badges, which build() returns the same on every call;
 * textHorizontalPadding and textVerticalPadding only read back the two padding fields.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BadgeDimensions(
    val dotSize: Dp,
    val statusSize: Dp,
    val listingSize: Dp,
    val textPaddingVertical: Dp,
    val textPaddingHorizontal: Dp
) {
    /**
     * These are getters, not stored values: copy() with new padding values changes them too, and
     * data class equals and toString leave them out.
     */
    val textHorizontalPadding: Dp get() = textPaddingHorizontal
    val textVerticalPadding: Dp get() = textPaddingVertical

    companion object {
        @Composable
        fun build(): BadgeDimensions {
            return BadgeDimensions(
                dotSize = 8.dp,
                statusSize = 24.dp,
                listingSize = 24.dp,
                textPaddingVertical = 4.dp,
                textPaddingHorizontal = 8.dp
            )
        }
    }
}
