/*
 * Gathers button sizes from dimension resources named by ButtonTokens. build() must run in
 * composition because dimensionResource reads the current resources, so values follow the active
 * configuration.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import tokens.ButtonTokens

data class ButtonDimensions(
    val margin: Dp,
    val heightNormal: Dp,
    val heightSmall: Dp,
    val minWidth: Dp,
    val secondaryButtonStrokeWidth: Dp
) {
    /**
     * width() gives the minimum width, not a measured one, and height() gives only the normal
     * height, so heightSmall must be read directly.
     */
    fun width(): Dp = minWidth
    fun height(): Dp = heightNormal

    companion object {
        @Composable
        fun build(): ButtonDimensions {
            return ButtonDimensions(
                margin = dimensionResource(ButtonTokens.buttonMargin),
                heightNormal = dimensionResource(ButtonTokens.buttonHeightNormal),
                heightSmall = dimensionResource(ButtonTokens.buttonHeightSmall),
                minWidth = dimensionResource(ButtonTokens.buttonMinWidth),
                secondaryButtonStrokeWidth = dimensionResource(ButtonTokens.buttonSecondaryStrokeWidth)
            )
        }
    }
}
