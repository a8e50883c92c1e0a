/*
 * Holds the normal and small icon sizes and paddings, read from the dimension resources that
 * ButtonTokens names.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import tokens.ButtonTokens

data class IconDimensions(
    val sizeNormal: Dp,
    val sizeSmall: Dp,
    val paddingNormal: Dp,
    val paddingSmall: Dp
) {
    companion object {
        /**
         * Composable because dimensionResource reads the current resources, so it can only be
         * called during composition.
         */
        @Composable
        fun build() = IconDimensions(
            sizeNormal = dimensionResource(ButtonTokens.iconSizeNormal),
            sizeSmall = dimensionResource(ButtonTokens.iconSizeSmall),
            paddingNormal = dimensionResource(ButtonTokens.iconPaddingNormal),
            paddingSmall = dimensionResource(ButtonTokens.iconPaddingSmall)
        )
    }
}
