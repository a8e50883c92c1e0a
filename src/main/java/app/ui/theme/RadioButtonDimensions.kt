/*
 * Holds fixed radio button sizes from build(); size and rowPadding read back radioButtonSize and
 * radioButtonPadding.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class RadioButtonDimensions(
    val padding: Dp,
    val radioButtonSize: Dp,
    val rippleRadius: Dp,
    val radioButtonPadding: Dp
) {
    /**
     * Body properties take no part in equals, hashCode or toString, which use only the four
     * constructor values.
     */
    val size: Dp get() = radioButtonSize
    val rowPadding: Dp get() = radioButtonPadding

    companion object {
        @Composable
        fun build(): RadioButtonDimensions {
            return RadioButtonDimensions(
                padding = 8.dp,
                radioButtonSize = 24.dp,
                rippleRadius = 26.dp,
                radioButtonPadding = 8.dp
            )
        }
    }
}
