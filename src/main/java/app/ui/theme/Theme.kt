/*
 * Declares the composition locals behind the OctopusTheme object and the composable that fills
 * them, so nested content reads theme values through those accessors. Each local defaults to a
 * factory that throws, so a read without a provider fails loudly instead of quietly using fallback
 * values.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/**
 * compositionLocalOf tracks reads, so a changed provided value recomposes only the code that read
 * it.
 */
internal val LocalColors = compositionLocalOf(defaultFactory = ColorsMissing)
internal val LocalTypography = compositionLocalOf(defaultFactory = TypographyMissing)
internal val LocalShapes = compositionLocalOf(defaultFactory = ShapesMissing)
internal val LocalDimensions = compositionLocalOf(defaultFactory = DimensionsMissing)
internal val LocalSpacings = compositionLocalOf(defaultFactory = SpacingsMissing)
internal val LocalIsDark = compositionLocalOf(defaultFactory = DarkModeMissing)

/**
 * The colors default is derived from isDark, so passing only isDark switches the palette as well
 * as the flag.
 */
@Composable
fun OctopusTheme(
    isDark: Boolean = isSystemInDarkTheme(),
    colors: OctopusColors = OctopusColors.build(isDark),
    typography: OctopusTypography = OctopusTypography,
    shapes: OctopusShapes = OctopusShapes.build(),
    dimensions: OctopusDimensions = OctopusDimensions.build(),
    spacings: OctopusSpacings = OctopusSpacings(),
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalColors provides colors,
        LocalTypography provides typography,
        LocalShapes provides shapes,
        LocalDimensions provides dimensions,
        LocalSpacings provides spacings,
        LocalIsDark provides isDark) {
        // The ripple theme and content run inside the providers, so both see these values.
        OctopusRippleTheme(content = content)
    }
}
