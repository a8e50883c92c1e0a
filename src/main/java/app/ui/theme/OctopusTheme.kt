/*
 * Read-only accessors that return whatever the nearest enclosing OctopusTheme composable provided,
 * so they must be read inside one or the missing-value factory throws.
 */
package app.ui.theme

import androidx.compose.runtime.Composable

object OctopusTheme {

    val colors: OctopusColors
        @Composable get() = LocalColors.current

    val typography: OctopusTypography
        @Composable get() = LocalTypography.current

    val shapes: OctopusShapes
        @Composable get() = LocalShapes.current

    val dimensions: OctopusDimensions
        @Composable get() = LocalDimensions.current

    val spacings: OctopusSpacings
        @Composable get() = LocalSpacings.current

    /**
     * Returns the same value as spacings, since both read LocalSpacings.
     */
    val spacing: OctopusSpacings
        @Composable get() = LocalSpacings.current

    val isDark: Boolean
        @Composable get() = LocalIsDark.current
}
