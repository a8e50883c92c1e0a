/*
 * Holds the circular loader size, read from a dimension resource during composition.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import tokens.ButtonTokens

/**
 * Loader Dimensions, for now is just the circular size.
 */
data class LoaderDimensions(
    val circularSize: Dp
) {
    /**
     * Alias that returns circularSize, so reading size or circularSize gives the same value.
     */
    val size: Dp get() = circularSize

    companion object {
        @Composable
        fun build() = LoaderDimensions(
            circularSize = dimensionResource(
                ButtonTokens.loaderCircularSize
            )
        )
    }
}
