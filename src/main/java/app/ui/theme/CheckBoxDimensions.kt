/*
 * Groups checkbox size, inset and ripple radius, each read from a dimension resource referenced by
 * ButtonTokens.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import tokens.ButtonTokens

data class CheckBoxDimensions(
    val size: Dp,
    val inset: Dp,
    val rippleRadius: Dp
) {
    companion object {
        /**
         * Must run in composition because dimensionResource reads the current Resources.
         */
        @Composable
        fun build(): CheckBoxDimensions = CheckBoxDimensions(
            size = dimensionResource(ButtonTokens.checkBoxSize),
            inset = dimensionResource(ButtonTokens.checkBoxInset),
            rippleRadius = dimensionResource(ButtonTokens.rippleRadius)
        )
    }
}
